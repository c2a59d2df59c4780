package unnamed;

/**
 * Runs the policy's handler. The violation is cast and checked but never passed on.
 */
public final class PolicyViolationTask implements Runnable {

    public final Object policy;
    public final Object violation;

    @Override
    public final void run() {

        // Both casts come first, so a wrong type throws before the handler runs.
        PolicyHolder.Policy policyValue = (PolicyHolder.Policy) policy;
        FragmentException violationValue = (FragmentException) violation;
        KotlinIntrinsics.checkParameterIsNotNull(policyValue, "$policy");
        KotlinIntrinsics.checkParameterIsNotNull(violationValue, "$violation");
        policyValue.handler.run();
    }

    public PolicyViolationTask(Object policy, Object violation) {
        this.policy = policy;
        this.violation = violation;
    }
}
