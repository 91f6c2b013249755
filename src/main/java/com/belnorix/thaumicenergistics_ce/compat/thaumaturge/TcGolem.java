/*
 * Tells whether a golem is busy: any non-null task counts as an active job, whatever state that
 * task is in.
 */
package com.belnorix.thaumicenergistics_ce.compat.thaumaturge;

import com.leclowndu93150.thaumaturge.content.golem.EntityThaumaturgeGolem;

public final class TcGolem {
    private TcGolem() {
    }

    public static boolean hasActiveJob(EntityThaumaturgeGolem golem) {
        return golem.getTask() != null;
    }
}
