/*
 * Casts its use case to the account-writing kind and logs the call. It then passes the use case's
 * b member to AccountUtils.clearSession, and after that passes b and c to ArrayUtils.copy. An
 * exception from the copy is logged and swallowed, so run returns normally.
 */
package unnamed;

import com.hihonor.honorid.UseCase;
import com.hihonor.honorid.usecase.WriteHnAccountUseCase;

public final class WriteHnAccountTask implements Runnable {

    public UseCase useCase;

    @Override
    public final void run() {
        WriteHnAccountUseCase writeHnAccountUseCase = (WriteHnAccountUseCase) this.useCase;

        WriteHnAccountUseCase.RequestValues requestValues = (WriteHnAccountUseCase.RequestValues) writeHnAccountUseCase.a;

        SecurityUtils.logIfEnabled("WriteHnAccountUseCase", "writeHnAccount", true);

        // This call sits outside the try, so its exceptions propagate out of run and the copy is
        // skipped.
        AccountUtils.clearSession(writeHnAccountUseCase.b);

        try {
            ArrayUtils.copy(writeHnAccountUseCase.b, writeHnAccountUseCase.c);
        } catch (Exception e) {
            SecurityUtils.logDirect("WriteHnAccountUseCase", "Exception");
        }

    }

    public WriteHnAccountTask(UseCase useCase) {
        this.useCase = useCase;
    }

}
