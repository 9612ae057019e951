/*
 * Submits a driver license form in three steps: it uploads the license photo, registers the
 * certification, then stores the certification's status on the account. Progress and the result
 * are exposed through submitAsync in State. The uploaded image URL is also kept in State, so a
 * later submit reuses it. The companion factory builds instances through the host fragment's
 * assisted factory.
 */
package com.melvarel.agentapp.v3.component.driverlicense.registration

import android.util.Base64
import androidx.core.net.toFile
import app.mvrx.base.MvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import com.melvarel.agentapp.v3.common.service.AccountManager
import com.melvarel.agentapp.v3.common.service.ImageUploader
import com.melvarel.agentapp.v3.common.service.AgentRepository
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import net.fenvinex.android.network.lastmile.agent.model.DriverLicenseCertificationRes
import net.fenvinex.android.network.lastmile.agent.model.RegisterDriverLicenseCertificationReq
import java.util.concurrent.Callable
import kotlin.jvm.JvmStatic

class DriverLicenseRegistrationViewModel @AssistedInject constructor(
	@Assisted initialState: State,
	private val accountManager: AccountManager,
	private val imageUploadService: ImageUploader,
	private val partnerService: AgentRepository
) : MvRxViewModel<State>(initialState) {

	@dagger.assisted.AssistedFactory
	interface AssistedFactory {
		fun create(state: State): DriverLicenseRegistrationViewModel
	}

	companion object : MvRxViewModelFactory<DriverLicenseRegistrationViewModel, State> {
		@JvmStatic
		override fun create(viewModelContext: ViewModelContext, state: State): DriverLicenseRegistrationViewModel {
			// This works only when the ViewModel is created for a
			// DriverLicenseRegistrationFragment, whose viewModelFactory supplies the injected
			// services.
			return (viewModelContext as FragmentViewModelContext)
				.fragment<DriverLicenseRegistrationFragment>()
				.viewModelFactory.create(state)
		}
	}

	fun submitForm(form: DriverLicenseForm) {
		withState { state ->
			if (state.submitAsync is Loading) {
				return@withState
			}

			// The file is read and Base64-encoded on the io scheduler. The uploaded URL is cached
			// in State, so a retry after a failed registration skips the upload.
			val imageUrlAsync = if (state.imageUrl == null) {
				Single.fromCallable(
					Callable {
						val imageFile = form.imageUri.toFile()
						Base64.encodeToString(imageFile.readBytes(), Base64.DEFAULT)
					}
				)
					.subscribeOn(Schedulers.io())
					.flatMap(imageUploadService::uploadAgentPhoto)
					.doOnSuccess { imageUrl ->
						setState { copy(imageUrl = imageUrl) }
					}
			} else {
				Single.just(state.imageUrl)
			}

			val request = imageUrlAsync
				.map { imageUrl -> RegisterDriverLicenseCertificationReq(form.name, form.identificationNumber, form.licenseNumber, form.licenseTypes, form.acfn, form.issuedAt, form.expireAt, imageUrl) }
				.flatMap(partnerService::registerDriverLicenseCertification)
				.flatMap { res: DriverLicenseCertificationRes ->
					val certification = requireNotNull(res.driverLicenseCertification)
					accountManager.modifyAccount { copy(driverLicenseCertificationStatus = certification.status) }
						.toSingleDefault(certification)
				}
			// execute writes Loading, then the certification or the error, into submitAsync.
			request.execute { copy(submitAsync = it) }
		}
	}
}
