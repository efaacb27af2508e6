/*
 * Contract for any object that supplies the review feature's ReviewComponent.
 */
package app.review;

public interface ReviewComponentProvider {
    ReviewComponent featureReviewComponent();
}
