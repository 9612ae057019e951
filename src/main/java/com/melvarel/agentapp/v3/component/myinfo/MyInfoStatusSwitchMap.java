/*
 * Four ordinal-to-case lookup arrays, filled once in the static initializer. The first two cover
 * AgentDriverLicenseCertificationStatusDto with identical contents: APPROVED is 1, PENDING is 2
 * and REJECTED is 3. The last two cover EmploymentInsuranceSubmitStatus and differ in a single
 * entry.
 */
package com.melvarel.agentapp.v3.component.myinfo;

import com.melvarel.agentapp.v3.common.model.EmploymentInsuranceSubmitStatus;

import net.fenvinex.android.network.lastmile.agent.model.AgentDriverLicenseCertificationStatusDto;

// Ordinal-to-case tables for when-expressions over license certification and insurance submit status.
public final class MyInfoStatusSwitchMap {
    /**
     * In both license arrays, an unassigned ordinal reads 0 and so matches no case number.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[AgentDriverLicenseCertificationStatusDto.values().length];
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;

    static {
        $EnumSwitchMapping$0[AgentDriverLicenseCertificationStatusDto.APPROVED.ordinal()] = 1;
        $EnumSwitchMapping$0[AgentDriverLicenseCertificationStatusDto.PENDING.ordinal()] = 2;
        $EnumSwitchMapping$0[AgentDriverLicenseCertificationStatusDto.REJECTED.ordinal()] = 3;
        $EnumSwitchMapping$1 = new int[AgentDriverLicenseCertificationStatusDto.values().length];
        $EnumSwitchMapping$1[AgentDriverLicenseCertificationStatusDto.APPROVED.ordinal()] = 1;
        $EnumSwitchMapping$1[AgentDriverLicenseCertificationStatusDto.PENDING.ordinal()] = 2;
        $EnumSwitchMapping$1[AgentDriverLicenseCertificationStatusDto.REJECTED.ordinal()] = 3;
        // NOT_APPLICABLE is not assigned in this array, so its ordinal reads 0 and falls outside
        // cases 1 to 3.
        $EnumSwitchMapping$2 = new int[EmploymentInsuranceSubmitStatus.values().length];
        $EnumSwitchMapping$2[EmploymentInsuranceSubmitStatus.INITIALIZED.ordinal()] = 1;
        $EnumSwitchMapping$2[EmploymentInsuranceSubmitStatus.EMPTY.ordinal()] = 2;
        $EnumSwitchMapping$2[EmploymentInsuranceSubmitStatus.SUBMITTED.ordinal()] = 3;
        // This array repeats the three insurance entries above and adds one more.
        $EnumSwitchMapping$3 = new int[EmploymentInsuranceSubmitStatus.values().length];
        $EnumSwitchMapping$3[EmploymentInsuranceSubmitStatus.INITIALIZED.ordinal()] = 1;
        $EnumSwitchMapping$3[EmploymentInsuranceSubmitStatus.EMPTY.ordinal()] = 2;
        $EnumSwitchMapping$3[EmploymentInsuranceSubmitStatus.SUBMITTED.ordinal()] = 3;
        // Only this array gives NOT_APPLICABLE a case number, 4. A lookup through
        // $EnumSwitchMapping$2 sees that status as 0.
        $EnumSwitchMapping$3[EmploymentInsuranceSubmitStatus.NOT_APPLICABLE.ordinal()] = 4;
    }
}
