package com.hihonor.intelligent.logger;

/**
 * Entry the SDK classes take their logger from; the tag is the class's simple name.
 */
public final class LoggerFactoryImpl {
    private static final LoggerFactory FACTORY = new LoggerFactoryIntern();

    private LoggerFactoryImpl() {
    }

    public static Logger getLogger(Class<?> clazz) {
        return FACTORY.getLogger(clazz.getSimpleName());
    }
}
