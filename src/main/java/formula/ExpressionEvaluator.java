package formula;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// Evaluates a calculator expression to a double.
//
// Grammar, lowest precedence first:
//   sum     = product { ('+' | '-') product }      "a+b%" and "a-b%" take b percent of a
//   product = unary { ('*' | '/') unary | implicit factor }   "2π" and "3(4)" multiply
//   unary   = ('-' | '+') unary | power
//   power   = postfix [ '^' unary ]                 right-associative: 2^3^2 = 2^9
//   postfix = primary { '%' | '!' }                 b% = b/100, n! for whole n
//   primary = number | 'π' | 'e' | function '(' sum ')' | '(' sum ')'
// Functions: sin cos tan sinh cosh tanh ln log sqrt cbrt (radians). Missing closing brackets at the
// end count as closed. Anything else (an operator at the end, an unknown name) gives NaN.
public class ExpressionEvaluator implements Serializable {
  private static final long serialUid = Constants.toSerialUid(80);

  private String expression = "";
  private final boolean termsOnly;
  private final List<String> terms = new ArrayList<>();
  private int pos;

  public ExpressionEvaluator() {
    this("", false);
  }

  public ExpressionEvaluator(String expression) {
    this(expression, false);
  }

  // With termsOnly, parse() only splits the text into its terms (see getTerms).
  public ExpressionEvaluator(String expression, boolean termsOnly) {
    this.termsOnly = termsOnly;
    setExpression(expression);
  }

  public void setExpression(String expression) {
    this.expression = expression == null ? "" : expression.replace(" ", "")
        .replace('×', '*').replace('÷', '/').replace('−', '-');
    terms.clear();
  }

  // Splits the expression into numbers, names, operators and brackets.
  public void parse() {
    terms.clear();
    int i = 0;
    String s = expression;
    while (i < s.length()) {
      char c = s.charAt(i);
      int j = i + 1;
      if (Character.isDigit(c) || c == '.') {
        while (j < s.length() && (Character.isDigit(s.charAt(j)) || s.charAt(j) == '.')) j++;
      } else if (Character.isLetter(c) || c == '_') {
        while (j < s.length() && (Character.isLetterOrDigit(s.charAt(j)) || s.charAt(j) == '_')) j++;
      }
      terms.add(s.substring(i, j));
      i = j;
    }
  }

  public List getTerms() {
    if (terms.isEmpty()) parse();
    return terms;
  }

  public double calculate() {
    if (termsOnly || expression.isEmpty()) return Double.NaN;
    pos = 0;
    try {
      double value = sum();
      // Only closing brackets may be left over.
      while (pos < expression.length() && expression.charAt(pos) == ')') pos++;
      return pos == expression.length() ? value : Double.NaN;
    } catch (IllegalArgumentException e) {
      return Double.NaN;
    }
  }

  private char peek() {
    return pos < expression.length() ? expression.charAt(pos) : '\0';
  }

  private double sum() {
    double value = product();
    while (peek() == '+' || peek() == '-') {
      char op = expression.charAt(pos++);
      int start = pos;
      double right = product();
      // A bare percentage after + or - is a share of what stands before it.
      if (expression.substring(start, pos).matches("[0-9.]+%")) right = value * right;
      value = op == '+' ? value + right : value - right;
    }
    return value;
  }

  private double product() {
    double value = unary();
    while (true) {
      char c = peek();
      if (c == '*' || c == '/') {
        pos++;
        double right = unary();
        value = c == '*' ? value * right : value / right;
      } else if (c == '(' || c == 'π' || Character.isLetter(c)) {
        value *= power();
      } else {
        return value;
      }
    }
  }

  private double unary() {
    if (peek() == '-') {
      pos++;
      return -unary();
    }
    if (peek() == '+') {
      pos++;
      return unary();
    }
    return power();
  }

  private double power() {
    double base = postfix();
    if (peek() == '^') {
      pos++;
      return Math.pow(base, unary());
    }
    return base;
  }

  private double postfix() {
    double value = primary();
    while (peek() == '%' || peek() == '!') {
      if (expression.charAt(pos++) == '%') {
        value = value / 100.0;
      } else {
        value = factorial(value);
      }
    }
    return value;
  }

  private double primary() {
    char c = peek();
    if (c == '(') {
      pos++;
      double value = sum();
      if (peek() == ')') pos++;
      else if (pos < expression.length()) throw new IllegalArgumentException("bracket");
      return value;
    }
    if (c == 'π') {
      pos++;
      return Math.PI;
    }
    if (Character.isDigit(c) || c == '.') {
      int start = pos;
      while (Character.isDigit(peek()) || peek() == '.') pos++;
      // A number written as 1.5E7 (Double.toString) keeps its exponent.
      if (peek() == 'E' && pos + 1 < expression.length()
          && (Character.isDigit(expression.charAt(pos + 1)) || expression.charAt(pos + 1) == '-')) {
        pos += 2;
        while (Character.isDigit(peek())) pos++;
      }
      return Double.parseDouble(expression.substring(start, pos));
    }
    if (Character.isLetter(c)) {
      int start = pos;
      while (Character.isLetter(peek())) pos++;
      String name = expression.substring(start, pos);
      if (name.equals("e")) return Math.E;
      if (peek() != '(') throw new IllegalArgumentException("name " + name);
      pos++;
      double arg = sum();
      if (peek() == ')') pos++;
      return function(name, arg);
    }
    throw new IllegalArgumentException("at " + pos);
  }

  private static double function(String name, double x) {
    switch (name) {
      case "sin": return Math.sin(x);
      case "cos": return Math.cos(x);
      case "tan": return Math.tan(x);
      case "sinh": return Math.sinh(x);
      case "cosh": return Math.cosh(x);
      case "tanh": return Math.tanh(x);
      case "ln": return Math.log(x);
      case "log": return Math.log10(x);
      case "sqrt": return Math.sqrt(x);
      case "cbrt": return Math.cbrt(x);
      default: throw new IllegalArgumentException("function " + name);
    }
  }

  private static double factorial(double n) {
    if (n < 0 || n != Math.rint(n)) return Double.NaN;
    double result = 1;
    for (int i = 2; i <= n && !Double.isInfinite(result); i++) result *= i;
    return result;
  }
}
