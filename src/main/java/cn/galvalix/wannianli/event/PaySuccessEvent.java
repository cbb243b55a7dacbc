package cn.galvalix.wannianli.event;

/**
 * Has no state, so only the type itself tells instances apart.
 */
public class PaySuccessEvent {
}
