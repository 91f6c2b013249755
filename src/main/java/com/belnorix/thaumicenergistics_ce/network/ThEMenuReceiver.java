package com.belnorix.thaumicenergistics_ce.network;

/** A menu that receives server-bound payloads, identified by its container id. */
public interface ThEMenuReceiver {

    /**
     * Compared with the id in each payload so an action for a closed menu is not applied to the
     * current one.
     */
    int containerId();
}
