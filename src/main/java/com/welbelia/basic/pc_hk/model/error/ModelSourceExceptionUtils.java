package com.welbelia.basic.pc_hk.model.error;

/** The basic module's name for the shared request-failure handling. */
public class ModelSourceExceptionUtils extends com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils {
}
