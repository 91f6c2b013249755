/*
 * Holds the single SLF4J logger that the mod's code logs through, named after the mod id.
 */
package com.belnorix.thaumicenergistics_ce.util;

import com.belnorix.thaumicenergistics_ce.ThEIds;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ThELog {
    public static final Logger LOG = LoggerFactory.getLogger(ThEIds.MOD_ID);

    private ThELog() {
    }
}
