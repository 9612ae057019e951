package com.melvarel.agentapp.v3.component.findpassword;

/**
 * Targets FindPasswordFragment. It declares no members beyond those of h.b.b.
 */
public interface FindPasswordActivityComponent extends h.b.b<FindPasswordFragment> {
    interface Builder extends h.b.b.a<FindPasswordFragment> {
    }
}
