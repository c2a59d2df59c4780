/*
 * Fixes TypeToken2's type argument to Map<String, CacheValueBean> in a named subclass.
 */
package unnamed;

import com.hihonor.magichome.cloudcontrolconfig.manager.CacheValueBean;

import java.util.Map;

public final class CacheValueMapType extends TypeToken2<Map<String, CacheValueBean>> {
}
