package unnamed;

import java.io.Serializable;
import java.util.Map;

/**
 * 参数来源
 *
 */
public interface ParamsSource extends Serializable {
    /**
     * 设置有效载荷
     *
     * @param value payload value
     */
    void setPayload(Object value);

    /**
     * 获取参数
     *
     * @return the map of params
     */
    Map<String, String> getParams();

    /**
     * 参数大小
     *
     * @return params size
     */
    int size();
}
