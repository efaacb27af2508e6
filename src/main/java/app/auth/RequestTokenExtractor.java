package app.auth;

import org.scribe.model.Token;

/**
 * Base interface for request token extractors
 */
public interface RequestTokenExtractor {

  /**
   *
   * @param response
   * 		Response from which the request token must be extracted
   */
  Token extract(String response);
}
