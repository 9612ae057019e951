/*
 * Checked exception that carries a transaction amount. It passes no message to Exception, so
 * getMessage returns null.
 */
package com.melvarel.agentapp.v3.component.mcash.transaction;

public final class McashTransactionException extends Exception {
  private final double amount;

  public McashTransactionException(double amount) {
    this.amount = amount;
  }

  public final double getAmount() {
    return amount;
  }
}
