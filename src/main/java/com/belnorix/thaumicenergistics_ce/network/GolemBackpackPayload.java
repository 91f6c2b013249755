package com.belnorix.thaumicenergistics_ce.network;

/**
 * A golem backpack's state for the client; its contents belong to the backpack feature.
 */
public record GolemBackpackPayload() {
}
