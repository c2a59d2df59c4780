/*
 * Wraps an AccountContainer and returns its account. If none was supplied, a new container is
 * created on first access, so getAccount never dereferences null.
 */
package unnamed;

import com.hihonor.honorid.core.data.HonorAccount;

public final class HonorAccountHolder {
    public AccountContainer accountHolder;

    public HonorAccountHolder(AccountContainer accountHolder) {
        this.accountHolder = accountHolder;
    }

    @Deprecated
    public final HonorAccount getAccount() {
        if (this.accountHolder == null) {
            this.accountHolder = new AccountContainer();
        }

        return this.accountHolder.account;
    }
}
