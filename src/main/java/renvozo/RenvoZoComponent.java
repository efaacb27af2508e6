package renvozo;

import com.melrolio.torrelia.features.notion_selector.presentation.RenvoZoActivity;
import com.melrolio.torrelia.features.notion_selector.presentation.RenvoZoViewModel;

/**
 * Dependency graph for the Notion selector: supplies the view model factory and injects its
 * activity.
 */
public interface RenvoZoComponent {

  RenvoZoViewModel.Factory getRenvoZoViewModel();

  /**
   * Must run before the activity reads its injected fields.
   */
  void inject(RenvoZoActivity renvoZoActivity);

  /**
   * create takes no arguments, so every dependency must come from inside the graph.
   */
  interface RenvoZoComponentBuilder {
    RenvoZoComponent create();
  }

}
