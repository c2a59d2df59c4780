package com.hihonor.intelligent.kit.ability.nlg.wrapper;

/**
 * Base of the kit's ability wrappers (NlgAbilityWrapper); it declares no members.
 */
public abstract class BaseAbilityWrapper {
}
