package renvozo;

/**
 * Exposes the Notion selector component to the activity that needs injection.
 */
public interface RenvoZoComponentProvider {

  /**
   * The activity gets its component here rather than building one itself.
   */
  RenvoZoComponent featureRenvoZoComponent();

}
