package com.melrolio.torrelia.features.logs;

/**
 * These ids must stay in line with InnerBrLookup in DataBinderMapperImpl.
 */
public class BR {

    /**
     * The data binding variable ID for all variables.
     */
    public static final int _all = 0;

    /**
     * The data binding variable ID for the variable item.
     */
    public static final int item = 1;

    /**
     * The data binding variable ID for the variable viewModel.
     */
    public static final int viewModel = 2;
}
