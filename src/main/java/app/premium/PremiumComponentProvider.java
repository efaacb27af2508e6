/*
 * Contract for any object that can hand out the PremiumComponent.
 */
package app.premium;

public interface PremiumComponentProvider {
    PremiumComponent premiumComponent();
}
