package app.auth;

import org.scribe.model.Response;

/**
 * Implementations decide which part of the response becomes the string.
 */
public interface StringResponseExtractor {
  /**
   *
   * @param response
   * 		Response from which data should be extracted.
   */
  String extract(Response response);
}
