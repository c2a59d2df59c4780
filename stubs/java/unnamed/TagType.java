// Stand-in for the HiAnalytics SDK's stored tag-type row (an event row of its internal database).
package unnamed;

public class TagType extends EventEntity {
}
