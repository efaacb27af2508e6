package app.auth;

import org.scribe.model.Response;

/**
 * Same signature as StringResponseExtractor; implementations choose what they return.
 */
public interface BodyExtractor {
  /**
   *
   * @param response
   * 		Response from which data should be extracted.
   */
  String extract(Response response);

}
