package com.melvarel.agentapp.v3.component.driverlicense.camera;

/**
 * Component for CameraFragment. It declares no members beyond those of h.b.b.
 */
public interface CameraFragmentComponent extends h.b.b<CameraFragment> {
    interface Builder extends h.b.b.a<CameraFragment> {
    }
}
