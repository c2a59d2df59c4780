package unnamed;

/**
 * 值来源
 *
 */
public interface ValueSource {

    /**
     * 获取值
     *
     * @return value
     */
    String getValue();
}
