package com.welbelia.Module.bean;

import java.io.Serializable;

/**
 * The logged-in user; every request sends its id and token.
 */
public interface UserInterface extends Serializable {

    String getUserId();

    String getUserToken();

    String getMobilePhone();
}
