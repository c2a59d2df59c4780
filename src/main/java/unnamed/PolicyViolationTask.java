/*
 * Wraps delivery of a fragment strict-mode violation to the policy's listener in a Runnable, so
 * the call can be handed to whatever runs it later.
 */
package unnamed;

import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;

/**
 * Runs the policy's handler with the violation.
 */
public final class PolicyViolationTask implements Runnable {

    /**
     * Both fields are stored as Object and cast only in run, so a wrong argument type surfaces
     * only when run executes, as a ClassCastException.
     */
    public final Object policy;
    public final Object violation;

    @Override
    public final void run() {

        FragmentStrictMode.Policy policyValue = (FragmentStrictMode.Policy) policy;
        Violation violationValue = (Violation) violation;
        KotlinIntrinsics.checkParameterIsNotNull(policyValue, "$policy");
        KotlinIntrinsics.checkParameterIsNotNull(violationValue, "$violation");
        policyValue.getListener$fragment_release().onViolation(violationValue);
    }

    public PolicyViolationTask(Object policy, Object violation) {
        this.policy = policy;
        this.violation = violation;
    }
}
