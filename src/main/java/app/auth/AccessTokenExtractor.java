package app.auth;

import org.scribe.model.Token;

/**
 * Base interface for access token extractors
 */
public interface AccessTokenExtractor {

  /**
   * Extracts the access token from a raw response
   * 
   * @param response raw response
   * @return OAuth {@link Token}
   */
  Token extract(String response);
}
