// Part of the stand-in for the app's server (stubs/server): the stored entities and how they go on the wire.
package stub.server

import java.util.Date

class Partner(
    val id: Long,
    var name: String,
    var partnerType: String,
    var useOrderAssigning: Boolean,
    var orderFilteringEnabled: Boolean,
    var pickupDelayAtInMinutes: Int?,
    /** Where the partner's agents work: a circle around the partner. */
    var area: Area? = null
) {
    fun toDto(): Map<String, Any?> = linkedMapOf(
        "id" to id, "partnerName" to name, "partnerType" to partnerType, "useOrderAssigning" to useOrderAssigning,
        "orderFilteringEnabled" to orderFilteringEnabled, "pickupDelayAtInMinutes" to pickupDelayAtInMinutes
    )
}

class Area(val latitude: Double, val longitude: Double, val radiusKm: Double) {
    /** Whether [lat], [lng] lies within the circle (great-circle distance on a sphere of the earth's mean radius). */
    fun contains(lat: Double, lng: Double): Boolean {
        val dLat = Math.toRadians(lat - latitude)
        val dLng = Math.toRadians(lng - longitude)
        val h = Math.sin(dLat / 2).let { it * it } +
            Math.cos(Math.toRadians(latitude)) * Math.cos(Math.toRadians(lat)) * Math.sin(dLng / 2).let { it * it }
        return 2 * 6371.0 * Math.asin(Math.sqrt(h)) <= radiusKm
    }
}

class DriverLicense(
    var name: String?,
    var status: String,
    var identificationNumber: String?,
    var licenseNumber: String?,
    var licenseTypes: List<String>?,
    var acfn: String?,
    var issuedAt: Date?,
    var expiredAt: Date?,
    var imageUrl: String?
)

class Agent(
    val id: Long,
    val externalId: String,
    var agentNumber: String?,
    val userId: Long,
    val username: String,
    var password: String,
    var name: String,
    var email: String?,
    val partnerId: Long,
    var status: String,
    var assigningType: String,
    var phone1: String?,
    var phone2: String?,
    var address: Map<String, Any?>?,
    var identificationNumber: String?,
    var foreigner: Boolean?,
    var contractType: String,
    var employmentType: String,
    var certName: String?,
    var dateOfBirth: Date?,
    var driverLicenseRequired: Boolean,
    var driverLicense: DriverLicense?,
    var helmetPhotoUploadedAt: Date?,
    var photoUrl: String?,
    var joinedAt: Date?,
    var withholdingTaxEnabled: Boolean,
    var hasLimitOrderCountPolicy: Boolean,
    var limitOrderCount: Int,
    var mcashAmount: Long,
    var mcashWithdrawAllowStatus: String,
    var bankAccount: Map<String, Any?>,
    var virtualAccount: Map<String, Any?>?,
    var passwordRenewalStatus: String,
    val pendingAgreementIds: MutableSet<Long>,
    val signedAgreementIds: MutableSet<Long> = linkedSetOf(),
    /** deviceId -> push registration id, as addDevice stores it. */
    val devices: MutableMap<String, String?> = linkedMapOf(),
    var deleted: Boolean = false,
    var employed: Boolean = true,
    /** The driver-licence entry of the operation info (updateAgent's driverLicense). */
    var operationDriverLicense: String? = null,
    /** The name of the employment insurance data the agent submitted, null before any. */
    var insuranceName: String? = null,
    /** Whether the agent accepted the T phone terms (getUser's isTPhonTermsAcceptance). */
    var tPhoneTermsAccepted: Boolean = false
) {
    fun toDto(partner: Partner): Map<String, Any?> = linkedMapOf(
        "id" to id,
        "externalId" to externalId,
        "agentNumber" to agentNumber,
        "status" to status,
        "assigningType" to assigningType,
        "user" to linkedMapOf("id" to userId, "username" to username, "name" to name, "email" to email),
        "partner" to partner.toDto(),
        "contact" to linkedMapOf("name" to name, "phone1" to phone1, "phone2" to phone2),
        "address" to address,
        "identificationNumber" to identificationNumber,
        "foreigner" to foreigner,
        "contractType" to contractType,
        "employmentType" to employmentType,
        "nameCertification" to certName?.let { linkedMapOf("certName" to it, "dateOfBirth" to Dates.iso(dateOfBirth)) },
        "driverLicenseRequired" to driverLicenseRequired,
        "helmetPhotoUploadedAt" to Dates.iso(helmetPhotoUploadedAt),
        "photoUrl" to photoUrl,
        "joinedAt" to Dates.iso(joinedAt),
        "isWithholdingTaxEnabled" to withholdingTaxEnabled,
        "hasLimitOrderCountPolicy" to hasLimitOrderCountPolicy,
        "limitOrderCount" to limitOrderCount,
        "mcashAmount" to money(mcashAmount),
        "mcashWithdrawAllowStatus" to mcashWithdrawAllowStatus,
        "bankAccount" to bankAccount,
        "virtualAccount" to virtualAccount,
        "agentInsuranceInfo" to insuranceName?.let { mapOf("name" to it) }
    )

    fun driverLicenseDto(): Map<String, Any?>? = driverLicense?.let {
        linkedMapOf(
            "agentId" to id, "name" to it.name, "status" to it.status, "identificationNumber" to it.identificationNumber,
            "licenseNumber" to it.licenseNumber, "licenseTypes" to it.licenseTypes, "acfn" to it.acfn,
            "issuedAt" to Dates.iso(it.issuedAt), "expiredAt" to Dates.iso(it.expiredAt), "imageUrl" to it.imageUrl
        )
    }
}

class Payment(
    val id: Long,
    val orderId: Long,
    val agentId: Long,
    val payMethod: String,
    var paymentStatus: String,
    val amount: Long,
    val paymentRelayType: String,
    val receiptNumber: String?,
    val createdAt: Date,
    var canceledAt: Date? = null,
    /** The card terminal's approval of a card payment (the transaction its receiptNumber names). */
    val approval: PaymentTransaction? = null,
    /** The terminal's transaction that issued a cash receipt for a cash payment. */
    var cashReceipt: PaymentTransaction? = null,
    var cancelNotes: String? = null
) {
    fun toDto(): Map<String, Any?> = linkedMapOf(
        "id" to id,
        "payMethod" to payMethod,
        "paymentStatus" to paymentStatus,
        "value" to money(amount),
        "createdAt" to Dates.iso(createdAt),
        "canceledAt" to Dates.iso(canceledAt),
        "creditCardApprovalInfo" to if (payMethod == "CREDITCARD") linkedMapOf(
            "approvalNumber" to (approval?.approvalNo ?: receiptNumber ?: ""),
            "approvalDate" to Dates.iso(approval?.approvalAt ?: createdAt),
            "cardCompany" to approval?.cardCompany, "cardNumber" to approval?.cardNo, "paymentRelayType" to paymentRelayType
        ) else null,
        "cashReceiptInfo" to cashReceipt?.let { mapOf("paymentRelayType" to it.paymentRelayType) }
    )
}

/**
 * A card-terminal transaction the app registers before it calls the terminal (its requestNo goes to the terminal), with
 * the terminal's reply once the app reports it: a payment, a card cancellation or a cash receipt.
 */
class PaymentTransaction(
    val requestNo: String,
    val orderId: Long,
    val agentId: Long,
    val amount: Long,
    val paymentRelayType: String,
    val paymentMode: String,
    val transactionType: String,
    val createdAt: Date
) {
    var replyCode: String? = null
    var replyMsg: String? = null
    var approvalNo: String? = null
    var approvalAt: Date? = null
    var cardCompany: String? = null
    var cardNo: String? = null
    var cashReceiptNo: String? = null
    var cashReceiptType: String? = null
    /** The payment, cancellation or receipt the transaction was used for (each approval is used once). */
    var used = false
    val approved get() = replyCode == "0000"
}

/** A card receipt the server sent by SMS. */
class ReceiptSms(val orderId: Long, val recipient: String, val approvalNo: String, val sentAt: Date)

/** A change to an assigned order that the agent has to acknowledge. */
class OrderUpdate(val id: Long, val field: String, val updatedAt: Date, var confirmed: Boolean = false)

class Order(
    val id: Long,
    val orderNumber: String,
    val applicantOrderNumber: String?,
    val partnerId: Long,
    var status: String,
    /** LocationDto maps as the seed gives them: {companyName, address:{..., latLng}, contact}. */
    var origin: Map<String, Any?>,
    var dest: Map<String, Any?>,
    var notes: String?,
    var distOriginToDest: Double?,
    var isDirectDelivery: Boolean,
    var assignedAgentId: Long?,
    var agentFee: Long,
    var extraCharge: Long,
    var expenseFee: Long,
    var clientCharge: Long,
    var billingAmount: Long?,
    var billingAmountPayMethod: String?,
    var billingAmountPayTime: String,
    var paymentRelayType: String?,
    var agentPurchasePermit: Boolean,
    var requestedPickUpAt: Date?,
    var pickUpAvailableAt: Date?,
    var expectedAt: Date?,
    var createdAt: Date,
    var submittedAt: Date?,
    var assignedAt: Date?,
    var pickedUpAt: Date?,
    var deliveredAt: Date?,
    var updatedAt: Date,
    var qrPickupEnabled: Boolean,
    var qrNumber: String?,
    var deliveredPhotoRequired: Boolean,
    var deliveredLocationRequired: Boolean,
    var deliveredPhotoUrl: String? = null,
    var deliveredLocation: String? = null,
    var deliveredLocationMessage: String? = null,
    val updates: MutableList<OrderUpdate> = mutableListOf(),
    var pickUpAdjustmentAllowed: Boolean = false,
    var lastPickUpAdjustment: PickUpAdjustment? = null,
    /** The partner's notes on overloaded deliveries and how to deliver this order, shown from the order's menu. */
    var deliveryGuide: String? = null,
    /** What happened to the order, oldest first, for its timeline. */
    val events: MutableList<OrderEvent> = mutableListOf(),
    /** NOT_CONFIRM while an assignment the system forced on the agent waits for their confirmation, then CONFIRMED. */
    var enforcedAssignmentStatus: String? = null,
    /** The store's card reader (VAN, the KIS app) and the store's KICC terminal data (PG), for card payments. */
    var storeBizNo: String? = null,
    var storeSerialNo: String? = null,
    var storeDownloadPassword: String? = null,
    var kiccPayInfo: Map<String, Any?>? = null
) {
    /** Only CASH and CARD orders are collected by the agent; PREPAID and UNKNOWN need no payment. */
    val collectsPayment: Boolean
        get() = (billingAmountPayMethod == "CASH" || billingAmountPayMethod == "CARD") && (billingAmount ?: 0L) > 0L

    /** The order as the app reads it; the customer's data expires [destInfoRetentionMillis] after delivery. */
    fun toDto(payments: List<Payment>, destInfoRetentionMillis: Long): Map<String, Any?> {
        val approved = payments.filter { it.paymentStatus == "APPROVED" }.sumOf { it.amount }
        val lastUpdate = updates.filter { !it.confirmed }.maxByOrNull { it.updatedAt }
        return linkedMapOf(
            "id" to id,
            "orderNumber" to orderNumber,
            "applicantOrderNumber" to applicantOrderNumber,
            "applicantDeliveryNumber" to null,
            "monitoringPartnerId" to partnerId,
            "status" to status,
            "origin" to origin,
            "dest" to dest,
            "notes" to notes,
            "distOriginToDest" to distOriginToDest,
            "isIdenticalAddress" to false,
            "isDirectDelivery" to isDirectDelivery,
            "isDestInfoExpired" to (deliveredAt?.let { Date().time - it.time > destInfoRetentionMillis } ?: false),
            "isReturnRequested" to (status == "RETURN"),
            "assignedAgent" to assignedAgentId?.let { mapOf("id" to it) },
            "isEnforcedAssignmentBySystem" to (enforcedAssignmentStatus != null),
            "enforcedAssignmentStatus" to enforcedAssignmentStatus,
            "agentFee" to money(agentFee),
            "extraCharge" to money(extraCharge),
            "extraChargeItems" to emptyList<Any>(),
            "expenseFee" to money(expenseFee),
            "clientCharge" to money(clientCharge),
            "billingAmount" to money(billingAmount),
            "billingAmountPayMethod" to billingAmountPayMethod,
            "billingAmountPayTime" to billingAmountPayTime,
            "paymentRelayType" to paymentRelayType,
            "isHasPaymentHistory" to payments.isNotEmpty(),
            "paymentFinished" to (!collectsPayment || approved >= (billingAmount ?: 0L)),
            "agentPurchasePermit" to agentPurchasePermit,
            "storeBizNo" to storeBizNo,
            "storeSerialNo" to storeSerialNo,
            "storeDownloadPassword" to storeDownloadPassword,
            "initialRequestedPickUpAt" to Dates.iso(requestedPickUpAt),
            "lastPickUpAdjustment" to lastPickUpAdjustment?.let {
                linkedMapOf("requestedPickupAt" to Dates.iso(it.requestedPickupAt), "createdAt" to Dates.iso(it.createdAt),
                    "applicantType" to it.applicantType)
            },
            "isPickUpAdjustmentAllowed" to pickUpAdjustmentAllowed,
            "pickUpAvailableAt" to Dates.iso(pickUpAvailableAt),
            "expectedAt" to Dates.iso(expectedAt),
            "lastConfirmRequiredUpdateTime" to Dates.iso(lastUpdate?.updatedAt),
            "createdAt" to Dates.iso(createdAt),
            "submittedAt" to Dates.iso(submittedAt),
            "assignedAt" to Dates.iso(assignedAt),
            "pickedUpAt" to Dates.iso(pickedUpAt),
            "deliveredAt" to Dates.iso(deliveredAt),
            "updatedAt" to Dates.iso(updatedAt)
        )
    }
}

/** A pickup time the agent (or the partner) set in place of the requested one. */
class PickUpAdjustment(val requestedPickupAt: Date, val createdAt: Date, val applicantType: String)

/** A change of an order's status, agent or pickup time; [user] is AGENT or FENVINEX (the operator). */
class OrderEvent(
    val type: String,
    val createdAt: Date,
    val user: String,
    val statusBefore: String?,
    val statusAfter: String?,
    val agentBefore: Agent?,
    val agentAfter: Agent?,
    val requestedPickUpAtBefore: Date? = null,
    val requestedPickUpAtAfter: Date? = null
) {
    fun toDto(): Map<String, Any?> = linkedMapOf(
        "type" to type, "createdAt" to Dates.iso(createdAt), "user" to mapOf("type" to user),
        "orderStatusBefore" to statusBefore, "orderStatusAfter" to statusAfter,
        "agentBefore" to agentBefore?.let { mapOf("id" to it.id, "name" to it.name) },
        "agentAfter" to agentAfter?.let { mapOf("id" to it.id, "name" to it.name) },
        "requestedPickUpAtBefore" to Dates.iso(requestedPickUpAtBefore),
        "requestedPickUpAtAfter" to Dates.iso(requestedPickUpAtAfter)
    )
}

class Agreement(
    val id: Long,
    val title: String,
    val description: String?,
    val content: String,
    val agreementType: String,
    val certificationRequired: Boolean
) {
    fun toDto(): Map<String, Any?> = linkedMapOf(
        "id" to id, "title" to title, "description" to description, "content" to content,
        "agreementType" to agreementType, "certificationRequired" to certificationRequired
    )
}

class Promotion(
    val id: Long,
    val title: String,
    val exposed: Boolean,
    val expiresAt: Date?,
    val contentsPath: String?,
    val smallBannerPath: String?,
    val largeBannerPath: String?,
    val smallExpiredBannerPath: String?,
    val largeExpiredBannerPath: String?
)

class Announcement(
    val id: Long,
    val partnerId: Long?,
    val title: String,
    val message: String,
    val timestamp: Date,
    val partnersOnly: Boolean,
    /** Ids of the agents who have read it. */
    val readBy: MutableSet<Long> = linkedSetOf()
) {
    fun toDto(agentId: Long): Map<String, Any?> = linkedMapOf(
        "id" to id, "title" to title, "message" to message, "timestamp" to Dates.iso(timestamp),
        "read" to (agentId in readBy), "partnersOnly" to partnersOnly
    )
}

/** A safety guide the agents read: [url] is a page of this server (or a full address). */
class SafetyGuide(val id: Long, val title: String, val url: String, val deadline: Date?)

/** One planned interval of work. */
class WorkInterval(val from: Date, val to: Date) {
    fun toDto(): Map<String, Any?> = linkedMapOf("scheduledFrom" to Dates.iso(from), "scheduledTo" to Dates.iso(to))
}

/** An agent's schedule for a day: [finalIntervals] is null while the plan is unchanged. */
class WorkSchedule(var onDuty: Boolean, var originalIntervals: List<WorkInterval>, var finalIntervals: List<WorkInterval>?) {
    fun toDto(day: Date): Map<String, Any?> = linkedMapOf(
        "scheduledAt" to Dates.iso(day), "onDuty" to onDuty,
        "originalIntervals" to originalIntervals.map { it.toDto() }, "finalIntervals" to finalIntervals?.map { it.toDto() }
    )
}

/** One on-duty period; [endedAt] is null while the agent is still on duty. */
class WorkHour(val startedAt: Date, var endedAt: Date?) {
    fun toDto(): Map<String, Any?> = linkedMapOf("startedAt" to Dates.iso(startedAt), "endedAt" to Dates.iso(endedAt))
}

class Session(
    val agentId: Long,
    val accessToken: String,
    val refreshToken: String,
    val issuedAt: Date,
    val accessTokenExpireAt: Date,
    val refreshTokenExpireAt: Date
)

/** One request body the telemetry endpoints received, kept as parsed JSON. */
class TelemetryRecord(val path: String, val receivedAt: Date, val agentId: Long?, val body: Any?)

/** One line of an agent's mcash ledger; amounts are positive, entryType says which way. */
class McashEntry(
    val id: Long,
    val agentId: Long,
    val createdAt: Date,
    val entryType: String,
    var status: String,
    val mainCategory: String,
    val amount: Long,
    val withholdingTax: Long?,
    val correspondingName: String?,
    val referenceNumber: String?,
    val description: String?
) {
    fun toDto(): Map<String, Any?> = linkedMapOf(
        "id" to id, "createdAt" to Dates.iso(createdAt), "entryType" to entryType, "status" to status,
        "mainCategory" to mainCategory, "amount" to money(amount), "withholdingTax" to money(withholdingTax),
        "correspondingName" to correspondingName, "referenceNumber" to referenceNumber, "description" to description
    )
}

/** A scheduled adjustment of an agent's mcash (a lease paid in installments, a fine, ...). */
class McashScheduler(
    val id: Long,
    val agentId: Long,
    val name: String,
    val correspondingName: String?,
    val mainCategory: String,
    val adjustmentType: String,
    var status: String,
    val totalAmount: Long,
    var remainingAmount: Long,
    val installmentCount: Int,
    var executionCount: Int,
    var pendingCount: Int,
    val weeklyInterval: String?,
    val monthlyInterval: String?,
    val firstExecutionDate: Date?,
    var lastExecutionDate: Date?,
    var nextExecutionDate: Date?,
    /** Whether the agent has had it listed (checkNewAdjustmentSchedulers reports the others). */
    var seen: Boolean = false
) {
    fun toDto(): Map<String, Any?> = linkedMapOf(
        "id" to id, "name" to name, "correspondingName" to correspondingName, "mainCategory" to mainCategory,
        "adjustmentType" to adjustmentType, "schedulerStatus" to status, "totalAdjustmentAmount" to money(totalAmount),
        "remainingAdjustmentAmount" to money(remainingAmount), "installmentCount" to installmentCount,
        "executionCount" to executionCount, "pendingCount" to pendingCount, "weeklyInterval" to weeklyInterval,
        "monthlyInterval" to monthlyInterval, "firstExecutionDate" to Dates.iso(firstExecutionDate),
        "lastExecutionDate" to Dates.iso(lastExecutionDate), "nextExecutionDate" to Dates.iso(nextExecutionDate)
    )
}
