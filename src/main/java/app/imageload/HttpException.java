/*
 * IOException for a failed HTTP request that carries its status code.
 */
package app.imageload;

import java.io.IOException;

public final class HttpException extends IOException {

  private final int statusCode;

  public HttpException(int statusCode) {
    this("Http request failed", statusCode);
  }

  public HttpException(String message, int statusCode) {
    this(message, statusCode, /* cause= */ null);
  }

  public HttpException(String message, int statusCode, Throwable cause) {
    // The code is appended to the message, e.g. status 404 gives "Http request failed, status
    // code: 404".
    super(message + ", status code: " + statusCode, cause);
    this.statusCode = statusCode;
  }
}
