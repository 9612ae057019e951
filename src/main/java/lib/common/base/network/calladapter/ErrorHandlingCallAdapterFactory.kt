package lib.common.base.network.calladapter

/**
 * The Rx call adapter that maps failures of the outside services (A/B test, image upload) the same
 * way as the lastmile API's.
 */
typealias ErrorHandlingCallAdapterFactory = network.core.ErrorHandler
