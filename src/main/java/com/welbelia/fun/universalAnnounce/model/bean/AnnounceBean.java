package com.welbelia.fun.universalAnnounce.model.bean;

import java.io.Serializable;

/**
 * A notice kept in the favourites.
 */
public class AnnounceBean implements Serializable {
}
