/*
 * Accepts arcane craft cost, golem backpack and inscriber cost payloads; the inscriber one
 * defaults to a no-op.
 */
package com.belnorix.thaumicenergistics_ce.network;

/** Client-side sink for clientbound payloads. */
public interface ClientboundReceiver {

    void acceptArcaneCraftCost(ArcaneCraftCostPayload payload);

    void acceptGolemBackpack(GolemBackpackPayload payload);

    default void acceptInscriberCost(InscriberCostPayload payload) {
    }
}
