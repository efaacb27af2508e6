/*
 * Supplies the FeatureNoteComponent for callers that need note-feature injection.
 */
package app.note;

public interface FeatureNoteComponentProvider {

  FeatureNoteComponent featureNoteComponent();

}
