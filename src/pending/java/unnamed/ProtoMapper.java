/*
 * Builds a PlanResult from a PlanMessage by copying the count and then turning each plan item into
 * a result item. Each item's name value, value type, payload and index are set on a fresh item
 * builder, which is then built and appended in the order getItems returns. Before every setter,
 * ensureMutable is called on the builder whose instance is written. An empty item list yields a
 * PlanResult with only the count set.
 */
package unnamed;

import java.nio.charset.Charset;

/**
 * Converts a PlanMessage into a PlanResult message.
 */
public final class ProtoMapper {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        Charset.forName("UTF-8");
    }

    /**
     * The item name is taken through getName().getValue(), so the result stores the inner string
     * rather than the wrapper message.
     */
    public static PlanResult convert(PlanMessage plan) {
        ProtoMessage.Builder resultBuilder = PlanResult.newBuilder();
        int rawCount = plan.getCount();
        // ensureMutable precedes each direct write to the builder's instance, and this pattern
        // repeats before every setter below.
        resultBuilder.ensureMutable();
        PlanResult.setCount((PlanResult) resultBuilder.instance, rawCount);
        // Result items keep the source order: a plan with items at positions 0, 1 and 2 produces
        // result items in that same order, each carrying its own index value.
        for (PlanMessage.PlanItem item : plan.getItems()) {
            ProtoMessage.Builder itemBuilder = PlanResult.ResultItem.newBuilder();
            String name = item.getName().getValue();
            itemBuilder.ensureMutable();
            PlanResult.ResultItem.setName((PlanResult.ResultItem) itemBuilder.instance, name);
            ValueType planType = item.getValueType();
            itemBuilder.ensureMutable();
            PlanResult.ResultItem.setValueType((PlanResult.ResultItem) itemBuilder.instance, planType);
            Payload rawData = item.getPayload();
            itemBuilder.ensureMutable();
            PlanResult.ResultItem.setPayload((PlanResult.ResultItem) itemBuilder.instance, rawData);
            int sequence = item.getIndex();
            itemBuilder.ensureMutable();
            PlanResult.ResultItem.setIndex((PlanResult.ResultItem) itemBuilder.instance, sequence);
            PlanResult.ResultItem resultItem = (PlanResult.ResultItem) itemBuilder.build();
            resultBuilder.ensureMutable();
            PlanResult.addItems((PlanResult) resultBuilder.instance, resultItem);
        }
        return (PlanResult) resultBuilder.build();
    }
}
