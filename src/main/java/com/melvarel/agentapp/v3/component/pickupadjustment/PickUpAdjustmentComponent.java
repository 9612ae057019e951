package com.melvarel.agentapp.v3.component.pickupadjustment;

/**
 * Declares nothing itself; every member comes from h.b.b bound to PickUpAdjustmentDialog.
 */
public interface PickUpAdjustmentComponent extends h.b.b<PickUpAdjustmentDialog> {
    interface Builder extends h.b.b.a<PickUpAdjustmentDialog> {
    }
}
