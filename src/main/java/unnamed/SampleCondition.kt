package unnamed

/**
 * "SampleCondition1" / "SampleCondition2": the sample condition, never met (like SampleActionHandler).
 */
class SampleCondition : Condition {
    override fun check(param: ConditionParam): Boolean = false
}
