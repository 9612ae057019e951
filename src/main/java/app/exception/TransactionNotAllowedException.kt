package app.exception

/**
 * The server reported the mcash withdraw status NOT_ALLOW, so no transaction may be started.
 */
class TransactionNotAllowedException : RuntimeException("Mcash transaction is not allowed")
