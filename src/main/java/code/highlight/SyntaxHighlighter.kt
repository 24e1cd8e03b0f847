/*
 * Builds a copy of source text with ForegroundColorSpans over the parts that regular expressions
 * pick out, choosing the expressions and colors by language name. highlight looks up one
 * LanguagePatterns entry in the companion map and runs a fixed sequence of passes: comments,
 * strings, keywords and numbers, then each optional pattern the entry defines. Each pass hands its
 * pattern to one of three private helpers. Each helper walks every match over the whole text and
 * attaches a new span per match or per chosen capture group. The map and the palette objects it
 * reads are built once, shared by all calls and never reassigned, and the class itself keeps no
 * per-call state.
 */
package code.highlight

import Jj.YIr.sMjgri
import Mj.zyE.YZTSjMVfUtK
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import com.yandex.div.core.view2.items.Jmm.eoJWKkeaXgv
import java.util.Locale
import java.util.regex.Pattern

/**
 * Has no instance fields, so each highlight call depends only on its arguments and the shared
 * companion map, and one instance can serve any number of calls.
 */
class SyntaxHighlighter {

    /**
     * Holds one language: a keyword set plus optional pattern and color pairs, where a null
     * pattern skips that pass in highlight. Colors typed Int and defaulting to 0 are used as
     * given, and 0 as an ARGB int is fully transparent, so a pattern set without its color draws
     * invisible text. Colors typed Int? fall back in highlight to another field, for example
     * classColor to keywordColor. Which part of a match gets colored depends on the group number
     * the matching pass uses, so a new pattern must have the capture groups that pass expects.
     */
    data class LanguagePatterns(
        val keywords: Set<String>,
        val keywordColor: Int,
        val stringPattern: Pattern? = null,
        val stringColor: Int = 0,
        val commentPattern: Pattern? = null,
        val commentColor: Int = 0,
        val numberPattern: Pattern? = null,
        val numberColor: Int = 0,
        val functionPattern: Pattern? = null,
        val functionColor: Int = 0,
        val classPattern: Pattern? = null,
        val classColor: Int? = null,
        val annotationPattern: Pattern? = null,
        val annotationColor: Int? = null,
        val tagPattern: Pattern? = null,
        val tagColor: Int = 0,
        val attributePattern: Pattern? = null,
        val attributeColor: Int = 0,
        val entityPattern: Pattern? = null,
        val entityColor: Int? = null,
        val variablePattern: Pattern? = null,
        val variableColor: Int? = null,
        val operatorPattern: Pattern? = null,
        val operatorColor: Int? = null,
        val selectorPattern: Pattern? = null,
        val selectorColor: Int? = null,
        val propertyPattern: Pattern? = null,
        val propertyColor: Int? = null,
        val valuePattern: Pattern? = null,
        val valueColor: Int? = null,
        val importantPattern: Pattern? = null,
        val importantColor: Int? = null,
        val keyPattern: Pattern? = null,
        val keyColor: Int? = null,
        val decoratorPattern: Pattern? = null,
        val decoratorColor: Int? = null,
        val cdataPattern: Pattern? = null,
        val cdataColor: Int? = null,
        val tablePattern: Pattern? = null,
        val tableColor: Int? = null,
        val columnPattern: Pattern? = null,
        val columnColor: Int? = null
    )

    /**
     * Never fails on an unknown name. "Kotlin" becomes "kotlin" and finds its entry, while null or
     * a name with no entry, such as "rust", uses "default", which colors only comments, strings
     * and numbers. Matching runs on the builder, so the spans line up with the returned text.
     */
    fun highlight(language: String?, code: String): SpannableStringBuilder {
        val lang = language?.lowercase(Locale.ROOT) ?: "default"
        // The map literal always contains "default", so this second lookup cannot be null.
        val patterns = languages[lang] ?: languages["default"]!!
        // The builder copies code; all spans go on this copy, and the caller owns the result.
        val ssb = SpannableStringBuilder(code)
        // Each pass scans the entire text without regard to spans set earlier, so a word inside a
        // comment or string can still receive keyword, number or other spans on top of the
        // comment's. The order of these passes therefore decides which spans are added last.
        patterns.commentPattern?.let { pattern ->
            applySpan(ssb, pattern, ForegroundColorSpan(patterns.commentColor), 0)
        }
        // The Kotlin pattern tries the triple-quoted form first, so """a""" is one match rather
        // than an empty "" followed by more. In "a\"b" the \\. alternative consumes the backslash
        // and the escaped quote, so the string ends at the final quote.
        patterns.stringPattern?.let { pattern ->
            applySpan(ssb, pattern, ForegroundColorSpan(patterns.stringColor), 0)
        }
        // An empty set would build an empty group, which matches only empty strings and colors
        // nothing, so the pass is skipped.
        if (patterns.keywords.isNotEmpty()) {
            // Entries are joined unescaped, so each keyword is read as regex text. For example,
            // {"if","else"} becomes (?<!\w)(if|else)(?!\w). Alternatives are tried in set order, and
            // the trailing lookahead forces backtracking, so "in" does not stop "interface" from
            // matching.
            // There are no flags, so matching is case-sensitive: SQL keywords match only in
            // uppercase, and Python matches "True" but not "true". The pattern is recompiled on
            // every call.
            val keywordGroup = patterns.keywords.joinToString("|", "(?<!\\w)(", ")(?!\\w)")
            val keywordRegex = Pattern.compile(keywordGroup)
            // Group 0 is the whole match, and the lookarounds add no width, so in "val x" the span
            // covers exactly the three letters of val.
            applySpan(ssb, keywordRegex, ForegroundColorSpan(patterns.keywordColor), 0)
        }
        // The \b on each side keeps digits inside identifiers uncolored: in "x1" there is no word
        // boundary before 1. A Kotlin literal such as 3.14f or 10L is one match, suffix included.
        patterns.numberPattern?.let { pattern ->
            applySpan(ssb, pattern, ForegroundColorSpan(patterns.numberColor), 0)
        }
        // colorGroup colors only the captured name, not the parenthesis: in "println(x)" only
        // println is colored. Python's pattern captures the name after def, leaving def to the
        // keyword pass. SQL's pattern matches only its listed uppercase function names.
        patterns.functionPattern?.let { pattern ->
            colorGroup(ssb, pattern, patterns.functionColor)
        }
        // In the Kotlin and Java pattern, the \b before the lookahead stops the engine from
        // backtracking to a shorter name. As a result, Foo( is left whole for the function pass,
        // while String in "x: String" is colored here.
        patterns.classPattern?.let { pattern ->
            val color = patterns.classColor ?: patterns.keywordColor
            applySpan(ssb, pattern, ForegroundColorSpan(color), 0)
        }
        // Only Kotlin and Java define this pattern; the span covers the @ together with the name,
        // as in @Override.
        patterns.annotationPattern?.let { pattern ->
            val color = patterns.annotationColor ?: patterns.keywordColor
            applySpan(ssb, pattern, ForegroundColorSpan(color), 0)
        }
        // HTML and XML only. In "</div>" the match is "</div" with group 1 "div"; the closing >
        // and any attributes are outside the match.
        patterns.tagPattern?.let { pattern ->
            colorFullAndGroup(ssb, pattern, patterns.tagColor)
        }
        // Group 1 limits the span to the name. For ' href = "x"' the whole match is ' href = ',
        // but only href is colored. The quoted value already got its span in the string pass.
        patterns.attributePattern?.let { pattern ->
            applySpan(ssb, pattern, ForegroundColorSpan(patterns.attributeColor), 1)
        }
        // HTML only. Text such as &amp; or &#169; matches, but only with its closing semicolon.
        patterns.entityPattern?.let { pattern ->
            val color = patterns.entityColor ?: patterns.stringColor
            applySpan(ssb, pattern, ForegroundColorSpan(color), 0)
        }
        // XML only. The lazy [\s\S]*? crosses line breaks and stops at the first ]]>, so two CDATA
        // sections never merge into one span.
        patterns.cdataPattern?.let { pattern ->
            val color = patterns.cdataColor ?: patterns.commentColor
            applySpan(ssb, pattern, ForegroundColorSpan(color), 0)
        }
        // Group 2 is the name after var, let or const, so in "let count = 1" only count is colored
        // and let keeps its keyword span. The pattern must have a second group, or
        // matcher.start(2) throws IndexOutOfBoundsException.
        patterns.variablePattern?.let { pattern ->
            val color = patterns.variableColor ?: patterns.keywordColor
            applySpan(ssb, pattern, ForegroundColorSpan(color), 2)
        }
        // The JavaScript alternation lists longer operators first, so "a === b" yields one ===
        // match rather than == followed by =. In the same way, => is tried before =.
        patterns.operatorPattern?.let { pattern ->
            val color = patterns.operatorColor ?: patterns.keywordColor
            applySpan(ssb, pattern, ForegroundColorSpan(color), 0)
        }
        // JSON only. In '"name": 1' the lookahead requires a colon after the quoted text without
        // consuming it, so the span covers exactly "name" and lies over the string span set
        // earlier. When keyColor is null, the chain falls back to variableColor, then
        // keywordColor.
        patterns.keyPattern?.let { pattern ->
            val color = patterns.keyColor
                ?: patterns.variableColor
                ?: patterns.keywordColor
            applySpan(ssb, pattern, ForegroundColorSpan(color), 0)
        }
        // Python only. The character class includes dots, so @pkg.name is a single match. The
        // color falls back to annotationColor, then keywordColor.
        patterns.decoratorPattern?.let { pattern ->
            val color = patterns.decoratorColor
                ?: patterns.annotationColor
                ?: patterns.keywordColor
            applySpan(
                ssb,
                pattern,
                ForegroundColorSpan(
                    color
                ),
                0
            )
        }
        // CSS only, with three alternatives: a name with an optional . or # prefix when followed
        // by whitespace, { or , (".btn {" colors .btn); a bracketed attribute selector; and a
        // pseudo-class or pseudo-element with one or two colons, such as ::before.
        patterns.selectorPattern?.let { pattern ->
            val color =
                patterns.selectorColor ?: patterns.keywordColor
            applySpan(
                ssb,
                pattern,
                ForegroundColorSpan(
                    color
                ),
                0
            )
        }
        patterns.propertyPattern?.let { pattern ->
            val color =
                patterns.propertyColor ?: patterns.keywordColor
            // Group 1 leaves out the colon, so "color: red" colors only color.
            applySpan(
                ssb,
                pattern,
                ForegroundColorSpan(
                    color
                ),
                1
            )
        }
        patterns.valuePattern?.let { pattern ->
            val color = patterns.valueColor ?: patterns.stringColor
            // Group 1 starts after the colon and its spaces and runs up to ; or {, so "color:
            // red;" colors red. When valueColor is null, the color falls back to the string color.
            applySpan(
                ssb,
                pattern,
                ForegroundColorSpan(
                    color
                ),
                1
            )
        }
        // !important is also in the CSS keyword set, so it gets a keyword span first and then this
        // span over it.
        patterns.importantPattern?.let { pattern ->
            val color =
                patterns.importantColor ?: patterns.keywordColor
            applySpan(
                ssb,
                pattern,
                ForegroundColorSpan(
                    color
                ),
                0
            )
        }
        // SQL only. This colors an identifier followed by (, ., , or by AS, ON, JOIN or FROM with
        // surrounding spaces, so in "u.id" the u is colored. The lookahead words match in
        // uppercase only, because no flags are set.
        patterns.tablePattern?.let { pattern ->
            val color = patterns.tableColor
                ?: patterns.classColor
                ?: patterns.keywordColor
            applySpan(ssb, pattern, ForegroundColorSpan(color), 0)
        }
        // This colors an identifier followed by a comparison operator, a comma, a ) or AS, so in
        // "WHERE id = 5" the id is colored. An identifier followed by a comma matches both this
        // pattern and the table pattern; this pass runs later. The color falls back to
        // variableColor, then stringColor.
        patterns.columnPattern?.let { pattern ->
            val color = patterns.columnColor
                ?: patterns.variableColor
                ?: patterns.stringColor
            applySpan(ssb, pattern, ForegroundColorSpan(color), 0)
        }
        return ssb
    }

    /**
     * Colors the whole match when group is 0, otherwise only that numbered group. The group must
     * exist in the pattern, or start(group) throws IndexOutOfBoundsException.
     */
    private fun applySpan(ssb: SpannableStringBuilder, pattern: Pattern, span: Any, group: Int) {
        // The matcher reads the builder directly. Only spans are added inside the loop and the
        // text is never edited, so the match offsets stay valid.
        val matcher = pattern.matcher(ssb)
        while (matcher.find()) {
            val start = if (group == 0) matcher.start() else matcher.start(group)
            val end = if (group == 0) matcher.end() else matcher.end(group)
            // start is -1 when the chosen group took no part in the match, and end > start skips
            // empty matches, so neither case produces a span.
            if (start >= 0 && end > start) {
                // setSpan moves an object that is already attached instead of adding a second
                // range, so reusing one ForegroundColorSpan would leave only the last match
                // colored. A fresh copy per match avoids that; other span types are attached as
                // given.
                val matchSpan = if (span is ForegroundColorSpan) ForegroundColorSpan(span.foregroundColor) else span
                // EXCLUSIVE_EXCLUSIVE means that text inserted later at either edge of the range
                // is not covered by the span.
                ssb.setSpan(matchSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    /**
     * Colors group 3 when the pattern has at least three groups and the third took part in this
     * match; otherwise it colors group 1, so the pattern needs at least one group. The Kotlin,
     * Java, Python and SQL function patterns have one group and always take group 1.
     */
    private fun colorGroup(ssb: SpannableStringBuilder, pattern: Pattern, color: Int) {
        val matcher = pattern.matcher(ssb)
        while (matcher.find()) {
            // groupCount is checked first because group(3) throws on a pattern with fewer groups;
            // && skips that call in that case.
            val group = if (matcher.groupCount() >= 3 && matcher.group(3) != null) 3 else 1
            val start = matcher.start(group)
            val end = matcher.end(group)
            // A start of -1 means the group did not participate; that match is then passed over.
            if (start >= 0) {
                ssb.setSpan(
                    ForegroundColorSpan(color),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    /**
     * Adds two spans of the same color for each match: one over the whole match and one over group
     * 1. For "<br" the first covers "<br" and the second "br". The pattern must define group 1.
     */
    private fun colorFullAndGroup(ssb: SpannableStringBuilder, pattern: Pattern, color: Int) {
        val matcher = pattern.matcher(ssb)
        while (matcher.find()) {
            ssb.setSpan(
                ForegroundColorSpan(color),
                matcher.start(),
                matcher.end(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // start(1) is -1 only when group 1 took no part in the match; the tag pattern's group
            // is not optional, so for tags it is always set.
            val start = matcher.start(1)
            val end = matcher.end(1)
            if (start >= 0) {
                ssb.setSpan(
                    ForegroundColorSpan(color),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    companion object {
        /**
         * Keys are lowercase because highlight lowercases the requested name, so an entry with a
         * capitalized key would never be found. The map is built once, when the class is
         * initialized. Building it compiles every pattern and first touches each palette object,
         * so a color string that Color.parseColor rejects throws IllegalArgumentException at that
         * point, before any highlighting. The "css" entry takes its string color from JavaColors,
         * because CssColors defines none.
         */
        private val languages: Map<String, LanguagePatterns> = mapOf(
            "kotlin" to LanguagePatterns(
                keywords = setOf("fun","val","var","if","else","when","class","object","interface","override","private","public","protected","internal","return","true","false","null","package","import","as","is","in","!in","!is","for","while","do","continue","break","try","catch","finally","throw","this","super","companion","constructor","init","get","set","data","sealed","enum","lateinit","suspend"),
                keywordColor = DefaultColors.getKeywordColor(),
                stringPattern = Pattern.compile("\"\"\"[\\s\\S]*?\"\"\"|\"([^\"\\\\]|\\\\.)*\""),
                stringColor = DefaultColors.getStringColor(),
                commentPattern = Pattern.compile("//[^\\n]*|/\\*[\\s\\S]*?\\*/"),
                commentColor = DefaultColors.getCommentColor(),
                numberPattern = Pattern.compile("\\b\\d+(\\.\\d+)?([fL])?\\b"),
                numberColor = DefaultColors.getNumberColor(),
                functionPattern = Pattern.compile("\\b([a-zA-Z_][a-zA-Z0-9_]*)\\s*\\("),
                functionColor = DefaultColors.getFunctionColor(),
                classPattern = Pattern.compile("\\b([A-Z][a-zA-Z0-9_]*)\\b(?!\\s*\\()"),
                classColor = DefaultColors.getClassColor(),
                annotationPattern = Pattern.compile("@[a-zA-Z_][a-zA-Z0-9_]*"),
                annotationColor = DefaultColors.getAnnotationColor()
            ),
            "java" to LanguagePatterns(
                keywords = setOf("abstract","assert","boolean","break","byte","case","catch","char","class","const","continue","default","do","double","else","enum","extends","final","finally","float","for","goto",YZTSjMVfUtK.ZZtSWbie,"implements","import","instanceof","int","interface","long","native","new","package","private","protected","public","return","short","static","strictfp","super","switch","synchronized","this","throw","throws","transient","try","void","volatile","while","true","false","null"),
                keywordColor = JavaColors.getKeywordColor(),
                stringPattern = Pattern.compile("\"([^\"\\\\]|\\\\.)*\""),
                stringColor = JavaColors.getStringColor(),
                commentPattern = Pattern.compile("//[^\\n]*|/\\*[\\s\\S]*?\\*/"),
                commentColor = JavaColors.getCommentColor(),
                numberPattern = Pattern.compile("\\b\\d+(\\.\\d+)?([fLdD])?\\b"),
                numberColor = JavaColors.getNumberColor(),
                functionPattern = Pattern.compile("\\b([a-zA-Z_][a-zA-Z0-9_]*)\\s*\\("),
                functionColor = JavaColors.getFunctionColor(),
                classPattern = Pattern.compile("\\b([A-Z][a-zA-Z0-9_]*)\\b(?!\\s*\\()"),
                classColor = JavaColors.getClassColor(),
                annotationPattern = Pattern.compile("@[a-zA-Z_][a-zA-Z0-9_]*"),
                annotationColor = JavaColors.getAnnotationColor()
            ),
            "javascript" to LanguagePatterns(
                keywords = setOf("var","let","const","function","class","extends","return","if","else","for","while","do","switch","case","default","break","continue","try","catch","finally","throw","new","delete","typeof","instanceof","void","this","super","true","false","null","undefined","export","import","from","as","async","await","yield","debugger","in","of"),
                keywordColor = JavascriptColors.getKeywordColor(),
                stringPattern = Pattern.compile("'([^'\\\\]|\\\\.)*'|\"([^\"\\\\]|\\\\.)*\"|`([^`\\\\]|\\\\.)*`"),
                stringColor = JavascriptColors.getStringColor(),
                commentPattern = Pattern.compile("//[^\\n]*|/\\*[\\s\\S]*?\\*/"),
                commentColor = JavascriptColors.getCommentColor(),
                numberPattern = Pattern.compile("\\b\\d+(\\.\\d+)?([eE][+-]?\\d+)?\\b"),
                numberColor = JavascriptColors.getNumberColor(),
                functionPattern = Pattern.compile(eoJWKkeaXgv.iGclBnbtlh),
                functionColor = JavascriptColors.getFunctionColor(),
                variablePattern = Pattern.compile("\\b(var|let|const)\\s+([a-zA-Z_][a-zA-Z0-9_]*)"),
                variableColor = JavascriptColors.getVariableColor(),
                operatorPattern = Pattern.compile("=>|===|!==|==|!=|<=|>=|=|!|\\+\\+|--"),
                operatorColor = JavascriptColors.getOperatorColor()
            ),
            "html" to LanguagePatterns(
                keywords = setOf(),
                keywordColor = HtmlColors.getTagColor(),
                stringPattern = Pattern.compile("\"([^\"\\\\]|\\\\.)*\""),
                stringColor = HtmlColors.getStringColor(),
                commentPattern = Pattern.compile("<!--[\\s\\S]*?-->"),
                commentColor = HtmlColors.getCommentColor(),
                tagPattern = Pattern.compile("</?\\s*([a-zA-Z][a-zA-Z0-9:-]*)"),
                tagColor = HtmlColors.getTagColor(),
                attributePattern = Pattern.compile("\\s+([a-zA-Z][a-zA-Z0-9:-]*)\\s*=\\s*"),
                attributeColor = HtmlColors.getAttributeColor(),
                entityPattern = Pattern.compile("&[a-zA-Z0-9#]+;"),
                entityColor = HtmlColors.getEntityColor()
            ),
            "xml" to LanguagePatterns(
                keywords = setOf(),
                keywordColor = XmlColors.getTagColor(),
                stringPattern = Pattern.compile("\"([^\"\\\\]|\\\\.)*\""),
                stringColor = XmlColors.getStringColor(),
                commentPattern = Pattern.compile("<!--[\\s\\S]*?-->"),
                commentColor = XmlColors.getCommentColor(),
                tagPattern = Pattern.compile("</?\\s*([a-zA-Z][a-zA-Z0-9:-]*)"),
                tagColor = XmlColors.getTagColor(),
                attributePattern = Pattern.compile("\\s+([a-zA-Z][a-zA-Z0-9:-]*)\\s*=\\s*"),
                attributeColor = XmlColors.getAttributeColor(),
                cdataPattern = Pattern.compile("<!\\[CDATA\\[[\\s\\S]*?\\]\\]>"),
                cdataColor = XmlColors.getCdataColor()
            ),
            "json" to LanguagePatterns(
                keywords = setOf("true","false","null"),
                keywordColor = JsonColors.getKeywordColor(),
                stringPattern = Pattern.compile("\"([^\"\\\\]|\\\\.)*\""),
                stringColor = JsonColors.getStringColor(),
                numberPattern = Pattern.compile("\\b-?\\d+(\\.\\d+)?([eE][+-]?\\d+)?\\b"),
                numberColor = JsonColors.getNumberColor(),
                keyPattern = Pattern.compile("\"([^\"\\\\]|\\\\.)*\"(?=\\s*:)"),
                keyColor = JsonColors.getKeyColor()
            ),
            "python" to LanguagePatterns(
                keywords = setOf("and","as","assert","break","class","continue","def","del","elif","else","except","finally","for","from","global","if","import","in","is","lambda","nonlocal","not","or","pass","raise","return","try","while","with","yield","True","False","None"),
                keywordColor = PythonColors.getKeywordColor(),
                stringPattern = Pattern.compile("'''[\\s\\S]*?'''|\"\"\"[\\s\\S]*?\"\"\"|'([^'\\\\]|\\\\.)*'|\"([^\"\\\\]|\\\\.)*\""),
                stringColor = PythonColors.getStringColor(),
                commentPattern = Pattern.compile("#[^\\n]*"),
                commentColor = PythonColors.getCommentColor(),
                numberPattern = Pattern.compile("\\b\\d+(\\.\\d+)?([jJ])?\\b"),
                numberColor = PythonColors.getNumberColor(),
                functionPattern = Pattern.compile("\\bdef\\s+([a-zA-Z_][a-zA-Z0-9_]*)"),
                functionColor = PythonColors.getFunctionColor(),
                classPattern = Pattern.compile("\\bclass\\s+([a-zA-Z_][a-zA-Z0-9_]*)"),
                classColor = PythonColors.getClassColor(),
                decoratorPattern = Pattern.compile("@[a-zA-Z_][a-zA-Z0-9_.]*"),
                decoratorColor = PythonColors.getAnnotationColor()
            ),
            "css" to LanguagePatterns(
                keywords = setOf("@media","@import","@charset","@keyframes","@font-face","@supports","!important","from","to"),
                keywordColor = CssColors.getKeywordColor(),
                stringPattern = Pattern.compile("\"([^\"\\\\]|\\\\.)*\""),
                stringColor = JavaColors.getStringColor(),
                commentPattern = Pattern.compile("/\\*[\\s\\S]*?\\*/"),
                commentColor = CssColors.getCommentColor(),
                selectorPattern = Pattern.compile("[.#]?[a-zA-Z0-9_-]+(?=[\\s{,])|\\[[^]]+]|:{1,2}[a-zA-Z0-9_-]+"),
                selectorColor = CssColors.getSelectorColor(),
                propertyPattern = Pattern.compile("\\b([a-zA-Z-]+)\\s*:"),
                propertyColor = CssColors.getPropertyColor(),
                valuePattern = Pattern.compile(":\\s*([^;{]+)"),
                valueColor = CssColors.getValueColor(),
                importantPattern = Pattern.compile("!important\\b"),
                importantColor = CssColors.getImportantColor()
            ),
            "sql" to LanguagePatterns(
                keywords = setOf("SELECT","FROM","WHERE","INSERT","UPDATE","DELETE","CREATE","ALTER","DROP","TABLE","INDEX","VIEW","TRIGGER","PROCEDURE","FUNCTION","AS","ORDER","BY","GROUP","HAVING","JOIN","LEFT","RIGHT","INNER","OUTER","UNION","ALL","AND","OR","NOT","IN","LIKE","BETWEEN","IS","NULL","ASC","DESC","DISTINCT","CASE","WHEN","THEN","ELSE","END","WITH","INTO","VALUES"),
                keywordColor = SqlColors.getKeywordColor(),
                stringPattern = Pattern.compile("'([^'\\\\]|\\\\.)*'"),
                stringColor = SqlColors.getStringColor(),
                commentPattern = Pattern.compile("--[^\\n]*|/\\*[\\s\\S]*?\\*/"),
                commentColor = SqlColors.getCommentColor(),
                numberPattern = Pattern.compile("\\b\\d+(\\.\\d+)?\\b"),
                numberColor = SqlColors.getNumberColor(),
                functionPattern = Pattern.compile("\\b(COUNT|SUM|AVG|MIN|MAX|ROUND|UPPER|LOWER|CONCAT|SUBSTRING|TRIM)\\s*\\("),
                functionColor = SqlColors.getFunctionColor(),
                tablePattern = Pattern.compile("\\b([a-zA-Z_][a-zA-Z0-9_]*)\\b(?=\\s*\\(|\\.|\\s*,|\\s+AS\\s+|\\s+ON\\s+|\\s+JOIN\\s+|\\s+FROM\\s+)"),
                tableColor = SqlColors.getTableColor(),
                columnPattern = Pattern.compile("\\b([a-zA-Z_][a-zA-Z0-9_]*)\\b(?=\\s*=|\\s*<>|\\s*<|\\s*>|\\s*,|\\s*\\)|\\s+AS\\s+)"),
                columnColor = SqlColors.getColumnColor()
            ),
            "default" to LanguagePatterns(
                keywords = setOf(),
                keywordColor = DefaultColors.getKeywordColor(),
                stringPattern = Pattern.compile("\"([^\"\\\\]|\\\\.)*\""),
                stringColor = DefaultColors.getStringColor(),
                commentPattern = Pattern.compile("//[^\\n]*|/\\*[\\s\\S]*?\\*/"),
                commentColor = DefaultColors.getCommentColor(),
                numberPattern = Pattern.compile("\\b\\d+(\\.\\d+)?\\b"),
                numberColor = DefaultColors.getNumberColor()
            )
        )

        /**
         * Shared by the "kotlin" and "default" entries. Each color is parsed from its string once,
         * when the object is first accessed, and the getters return the stored Int.
         */
        private object DefaultColors {
            private val keywordColor = Color.parseColor("#FF8080")      // пастельный красный
            private val stringColor = Color.parseColor("#6EFF6E")       // пастельный зеленый
            private val commentColor = Color.parseColor("#808080")
            private val numberColor = Color.parseColor("#56C8FF")
            private val functionColor = Color.parseColor("#FFD25B")
            private val constantColor = Color.parseColor("#C679FF")
            private val classColor = Color.parseColor("#FFAA5B")       // пастельный оранжевый
            private val annotationColor = Color.parseColor("#40E0D0")

            fun getKeywordColor() = keywordColor
            fun getStringColor() = stringColor
            fun getCommentColor() = commentColor
            fun getNumberColor() = numberColor
            fun getFunctionColor() = functionColor
            fun getClassColor() = classColor
            fun getAnnotationColor() = annotationColor
        }

        /**
         * Supplies CSS colors, including selectorColor, propertyColor, valueColor and
         * importantColor, which are given explicitly so that highlight's keyword and string
         * fallbacks are not used for them.
         */
        private object CssColors {
            private val selectorColor = Color.parseColor("#A9B7C6")
            private val propertyColor = Color.parseColor("#9876AA")
            private val valueColor = Color.parseColor("#FFC66D")
            private val keywordColor = Color.parseColor("#CC7832")      // keyword
            private val commentColor = Color.parseColor("#629755")      // comment
            private val importantColor = Color.parseColor("#FF0000")    // red

            fun getSelectorColor() = selectorColor
            fun getPropertyColor() = propertyColor
            fun getValueColor() = valueColor
            fun getKeywordColor() = keywordColor
            fun getCommentColor() = commentColor
            fun getImportantColor() = importantColor
        }

        /**
         * Its tag color serves both as the HTML tagColor and as that entry's keywordColor, because
         * the HTML keyword set is empty.
         */
        private object HtmlColors {
            private val tagColor = Color.parseColor("#E8BF6A")
            private val attributeColor = Color.parseColor("#BABABA")
            private val stringColor = Color.parseColor("#6A8759")       // string
            private val commentColor = Color.parseColor("#629755")      // comment
            private val entityColor = Color.parseColor("#D0D0FF")

            fun getTagColor() = tagColor
            fun getAttributeColor() = attributeColor
            fun getStringColor() = stringColor
            fun getCommentColor() = commentColor
            fun getEntityColor() = entityColor
        }

        /**
         * Provides tableColor and columnColor explicitly, so the SQL table and column passes do
         * not fall back to classColor, variableColor or keywordColor.
         */
        private object SqlColors {
            private val keywordColor = Color.parseColor("#CC7832")      // keyword
            private val functionColor = Color.parseColor("#FFC66D")     // function
            private val stringColor = Color.parseColor("#6A8759")       // string
            private val commentColor = Color.parseColor("#629755")       // comment
            private val numberColor = Color.parseColor("#6897BB")       // number
            private val tableColor = Color.parseColor("#ABBDFF")
            private val columnColor = Color.parseColor("#9876AA")

            fun getKeywordColor() = keywordColor
            fun getFunctionColor() = functionColor
            fun getStringColor() = stringColor
            fun getCommentColor() = commentColor
            fun getNumberColor() = numberColor
            fun getTableColor() = tableColor
            fun getColumnColor() = columnColor
        }

        /**
         * The key color is parsed from a constant defined in another class. It goes through
         * parseColor like the rest, so it must be a string that parseColor accepts, or
         * initialization of this object throws.
         */
        private object JsonColors {
            private val keyColor = Color.parseColor(sMjgri.ogJLGLUMKZkApaq)    // JSON ключи
            private val stringColor = Color.parseColor("#6A8759")   // строки
            private val numberColor = Color.parseColor("#6897BB")   // числа
            private val keywordColor = Color.parseColor("#CC7832")  // true/false/null
            private val punctuationColor = Color.parseColor("#CC7832")

            fun getKeyColor() = keyColor
            fun getStringColor() = stringColor
            fun getNumberColor() = numberColor
            fun getKeywordColor() = keywordColor
        }

        /**
         * Its annotation color is passed to the Python entry as decoratorColor; the entry sets no
         * annotation pattern.
         */
        private object PythonColors {
            private val keywordColor = Color.parseColor("#F92672")      // keyword
            private val stringColor = Color.parseColor("#E6DB74")       // string
            private val commentColor = Color.parseColor("#75715E")      // comment
            private val numberColor = Color.parseColor("#AE81FF")       // number
            private val functionColor = Color.parseColor("#A6E22E")     // function
            private val classColor = Color.parseColor("#66D9EF")        // class
            private val annotationColor = Color.parseColor("#FFD2A7")   // annotation

            fun getKeywordColor() = keywordColor
            fun getStringColor() = stringColor
            fun getCommentColor() = commentColor
            fun getNumberColor() = numberColor
            fun getFunctionColor() = functionColor
            fun getClassColor() = classColor
            fun getAnnotationColor() = annotationColor
        }

        /**
         * Supplies the variable and operator colors for the JavaScript var/let/const and operator
         * passes, so neither falls back to keywordColor.
         */
        private object JavascriptColors {
            private val keywordColor = Color.parseColor("#FF79C6")      // keyword
            private val stringColor = Color.parseColor("#F1FA8C")       // string
            private val commentColor = Color.parseColor("#6272A4")      // comment
            private val numberColor = Color.parseColor("#BD93F9")       // number
            private val functionColor = Color.parseColor("#50FA7B")     // function
            private val variableColor = Color.parseColor("#8BE9FD")     // variable
            private val operatorColor = Color.parseColor("#FF79C6")     // operator

            fun getKeywordColor() = keywordColor
            fun getStringColor() = stringColor
            fun getCommentColor() = commentColor
            fun getNumberColor() = numberColor
            fun getFunctionColor() = functionColor
            fun getVariableColor() = variableColor
            fun getOperatorColor() = operatorColor
        }

        /**
         * Besides the Java entry, its string color is also used by the "css" entry.
         */
        private object JavaColors {
            private val keywordColor = Color.parseColor("#CC7832")      // keyword
            private val stringColor = Color.parseColor("#6A8759")       // string
            private val commentColor = Color.parseColor("#629755")      // comment
            private val numberColor = Color.parseColor("#6897BB")       // number
            private val functionColor = Color.parseColor("#FFC66D")     // function
            private val classColor = Color.parseColor("#A9B7C6")        // class
            private val annotationColor = Color.parseColor("#BBB529")   // annotation

            fun getKeywordColor() = keywordColor
            fun getStringColor() = stringColor
            fun getCommentColor() = commentColor
            fun getNumberColor() = numberColor
            fun getFunctionColor() = functionColor
            fun getClassColor() = classColor
            fun getAnnotationColor() = annotationColor
        }

        /**
         * Its tag color doubles as the XML keywordColor, because that entry has an empty keyword
         * set. cdataColor is set so the CDATA pass does not fall back to the comment color.
         */
        private object XmlColors {
            private val tagColor = Color.parseColor("#E8BF6A")
            private val attributeColor = Color.parseColor("#BABABA")
            private val stringColor = Color.parseColor("#6A8759")       // string
            private val commentColor = Color.parseColor("#629755")      // comment
            private val cdataColor = Color.parseColor("#808080")        // cdata

            fun getTagColor() = tagColor
            fun getAttributeColor() = attributeColor
            fun getStringColor() = stringColor
            fun getCommentColor() = commentColor
            fun getCdataColor() = cdataColor
        }
    }
}
