/*
 * Builds four lookup tables once, when the class loads. Each table is indexed by an enum ordinal
 * and holds a case number starting at 1. Table 0 covers the edit fields, table 1 covers four
 * ErrorCodeDto values, and tables 2 and 3 hold the same SubmitType mapping.
 */
package com.melvarel.agentapp.v3.component.myinfo.insurance.edit;

import net.fenvinex.android.network.lastmile.common.model.ErrorCodeDto;

/**
 * Ordinal-to-case tables for switches over the edit fields, error codes and submit types.
 * */
public final class EmploymentInsuranceSubmitMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[EmploymentInsuranceEditField.values().length];
    /**
     * These three arrays are assigned in the static block, each sized from its enum's values().
     */
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;

    static {
        $EnumSwitchMapping$0[EmploymentInsuranceEditField.NAME.ordinal()] = 1;
        $EnumSwitchMapping$0[EmploymentInsuranceEditField.PHONE_NUMBER.ordinal()] = 2;
        $EnumSwitchMapping$0[EmploymentInsuranceEditField.DATE_OF_BIRTH.ordinal()] = 3;
        $EnumSwitchMapping$0[EmploymentInsuranceEditField.DETAIL_ADDRESS.ordinal()] = 4;
        // Only four error codes get a case number; every other ErrorCodeDto ordinal stays 0, a
        // value no case uses.
        $EnumSwitchMapping$1 = new int[ErrorCodeDto.values().length];
        $EnumSwitchMapping$1[ErrorCodeDto.DUPLICATED_PERSONAL_IDENTIFIABLE_INFO.ordinal()] = 1;
        $EnumSwitchMapping$1[ErrorCodeDto.INSURANCE_REGISTRATION_NOT_POSSIBLE.ordinal()] = 2;
        $EnumSwitchMapping$1[ErrorCodeDto.NOT_VALID_PERSONAL_IDENTIFICATION_INFO.ordinal()] = 3;
        $EnumSwitchMapping$1[ErrorCodeDto.INVALID_PARAMETER.ordinal()] = 4;
        $EnumSwitchMapping$2 = new int[SubmitType.values().length];
        $EnumSwitchMapping$2[SubmitType.INSERT.ordinal()] = 1;
        $EnumSwitchMapping$2[SubmitType.UPDATE.ordinal()] = 2;
        // A separate array with the same contents as table 2: INSERT reads 1 and UPDATE reads 2 in
        // both.
        $EnumSwitchMapping$3 = new int[SubmitType.values().length];
        $EnumSwitchMapping$3[SubmitType.INSERT.ordinal()] = 1;
        $EnumSwitchMapping$3[SubmitType.UPDATE.ordinal()] = 2;
    }
}
