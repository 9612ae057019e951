package com.melvarel.agentapp.v3.component.cyvolia.camera;

/**
 * Declares nothing itself; h.b.b bound to CyvoLiaImageCameraFragment supplies every member.
 */
public interface CyvoLiaImageCameraComponent extends h.b.b<CyvoLiaImageCameraFragment> {
    interface Builder extends h.b.b.a<CyvoLiaImageCameraFragment> {
    }
}
