/*
 * Dependency-injection component contract that injects a PremiumActivity and is built through its
 * nested no-argument factory.
 */
package app.premium;

import com.melrolio.torrelia.features.premium.presentation.PremiumActivity;

public interface PremiumComponent {

    void inject(PremiumActivity activity);

    interface PremiumComponentFactory {
        PremiumComponent create();
    }
}
