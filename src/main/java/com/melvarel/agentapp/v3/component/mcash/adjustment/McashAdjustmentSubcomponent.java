package com.melvarel.agentapp.v3.component.mcash.adjustment;

/**
 * Declares no members of its own; everything comes from the extended type.
 */
public interface McashAdjustmentSubcomponent extends h.b.b<McashAdjustmentFilterDialog> {

    interface Builder extends h.b.b.a<McashAdjustmentFilterDialog> {

    }

}
