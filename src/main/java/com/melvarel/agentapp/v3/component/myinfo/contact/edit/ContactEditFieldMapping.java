/*
 * The table is filled once when the class loads. Each field gets a case number from 1 to 4, in
 * declaration order.
 */
package com.melvarel.agentapp.v3.component.myinfo.contact.edit;

/**
 * Ordinal-to-case table for switches over {@link ContactEditField}.
 * */
public final class ContactEditFieldMapping {
    /**
     * The array is sized from values(), so an added constant gets a slot that stays 0. For
     * example, ADDRESS (ordinal 1) reads 2.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[ContactEditField.values().length];

    static {
        $EnumSwitchMapping$0[ContactEditField.PHONE_NUMBER.ordinal()] = 1;
        $EnumSwitchMapping$0[ContactEditField.ADDRESS.ordinal()] = 2;
        $EnumSwitchMapping$0[ContactEditField.EMERGENCY_CONTACT.ordinal()] = 3;
        $EnumSwitchMapping$0[ContactEditField.EMAIL.ordinal()] = 4;
    }
}
