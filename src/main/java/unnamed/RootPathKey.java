/*
 * A ValueSource whose value is always the fixed text "_root_". Both getValue and toString return
 * that text.
 */
package unnamed;

public final class RootPathKey implements ValueSource {
    public final String value;

    public RootPathKey() {
        this.value = "_root_";
    }

    @Override
    public final String getValue() {
        return this.value;
    }

    @Override
    public final String toString() {
        return this.value;
    }

    /**
     * Equality compares the stored values, and the constructor always sets the same text. As a
     * result, all RootPathKey instances compare equal and share one hash code.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof RootPathKey) {
                if (!KotlinIntrinsics.areEqual(this.value,
                        ((RootPathKey) obj).value)) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }
}
