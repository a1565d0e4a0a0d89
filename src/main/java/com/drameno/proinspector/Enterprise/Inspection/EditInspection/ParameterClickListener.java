package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.content.DialogInterface;

/**
 * Dialog button listener that saves and/or clears one configuration parameter and then closes the
 * dialog.
 */
class ParameterClickListener implements DialogInterface.OnClickListener {
    private final EntityObjectFragment fragment;
    private final boolean saveRequired;
    private final ConfigurationParameter parameter;
    private final boolean deleteRequired;

    /**
     * Constructs a listener responsible for executing save or delete operations
     * on a {@link ConfigurationParameter} based on user dialog interactions.
     *
     * @param parameter      the configuration parameter to be saved or cleared
     * @param fragment       the {@link EntityObjectFragment} performing save/clear operations
     * @param saveRequired   whether saving should be triggered when this listener is executed
     * @param deleteRequired whether clearing should be triggered when this listener is executed
     */
    ParameterClickListener(ConfigurationParameter parameter,
                           EntityObjectFragment fragment,
                           boolean saveRequired,
                           boolean deleteRequired) {
        this.fragment = fragment;
        this.saveRequired = saveRequired;
        this.parameter = parameter;
        this.deleteRequired = deleteRequired;
    }

    /**
     * Executes save or clear operations depending on the configured action flags,
     * and dismisses the dialog.
     *
     * <ul>
     *     <li>If {@code saveRequired} is true, the parameter is saved.</li>
     *     <li>If {@code deleteRequired} is true, the parameter is cleared.</li>
     * </ul>
     *
     * @param dialogInterface the dialog that triggered this callback
     * @param i               the ID of the button that was clicked
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Both flags may be set, and the save then runs before the clear. With neither flag set,
        // the click only dismisses the dialog.
        if (saveRequired) {
            EntityObjectFragment.saveConfigurationParameter(fragment, parameter);
        }
        if (deleteRequired) {
            EntityObjectFragment.clearConfigurationParameter(fragment, parameter);
        }
        // Dismissed after the operations return, so the dialog stays visible while they run.
        dialogInterface.dismiss();
    }
}
