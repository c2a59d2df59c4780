package com.hihonor.intelligent.kit.ability.nlg.constant;

/**
 * Base of the NLG constant classes (CloudConstants); it holds no constants itself.
 */
public class BaseConstants {
}
