/*
 * Shows one stored ticket, looked up by the ticketId extra: its barcode or QR code, a live clock
 * in the event's time zone, custom info rows, a banner image and an editable description. If no
 * ticket is found, the hosting activity is finished and nothing is shown. The clock runnable
 * reschedules itself on the main-thread handler every second until the view is destroyed. The
 * barcode is drawn only after the image view has been laid out, because its size comes from the
 * view's width. Description edits are saved when the user presses Done, and on pause if the text
 * changed.
 */
package com.briterio.ticketscanner.view

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo

import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.navigation.kotlin.FragmentExtras
import co.selrania.android.serviceprovider.core.ServiceProvider
import co.selrania.android.serviceprovider.core.crashlogging.CrashLoggingService
import co.selrania.android.ui.util.afterLayout
import co.selrania.android.ui.util.onClick
import co.selrania.android.ui.util.setMargin
import co.selrania.android.utils.hideKeyboard

import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.StyleUtil
import com.briterio.base.view.CoreFragment
import com.briterio.core.viewBinding
import com.briterio.edition.model.database.entity.ItemLink
import com.briterio.edition.model.provider.EditionDataProvider
import com.briterio.ticket.Ticket
import com.briterio.ticket.TicketType
import com.briterio.ticketscanner.R
import com.briterio.ticketscanner.databinding.TicketscannerDetailLiInfoBinding
import com.briterio.ticketscanner.databinding.TicketscannerFragmentDetailBinding
import com.briterio.ticketscanner.model.asBarcodeFormat
import com.briterio.ticketscanner.repository.TicketDataProvider
import com.briterio.tickettypes.provider.TicketTypesDataProvider
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.squareup.picasso.Picasso

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.EnumMap
import java.util.Locale
import java.util.TimeZone

class TicketDetailFragment : CoreFragment(R.layout.ticketscanner_fragment_detail) {
    private val ticketDataProvider by lazy { DataProviders.from(this)[TicketDataProvider::class.java] }
    var ticketId: String? by FragmentExtras()
    /**
     * Lazy, so the lookup runs once on first access; throws if ticketId was never set, and can
     * yield null when no ticket matches.
     */
    private val ticket by lazy { ticketDataProvider.getTicket(ticketId!!) }
    private val binding by viewBinding { TicketscannerFragmentDetailBinding.bind(it) }

    val handler = Handler(Looper.getMainLooper())

    /**
     * Uses the edition's time zone when the edition has one, else the device default, so the shown
     * time matches the event's local time.
     */
    private val updateTimeRunnable = object : Runnable {
        override fun run() {
            val edition = DataProviders.from(requireContext())[EditionDataProvider::class.java].edition
            val calendar = Calendar.getInstance()
            calendar.timeZone = edition?.time_zone?.let(TimeZone::getTimeZone) ?: TimeZone.getDefault()
            val currentTime = calendar.time
            val dateFormat = SimpleDateFormat("dd/MM/yyyy - HH:mm:ss", Locale.getDefault())
            dateFormat.timeZone = calendar.timeZone
            val formattedTime = dateFormat.format(currentTime)
            binding.txtCurrentDateTime.text = formattedTime
            // Re-posting itself makes a one-second loop; it stops only when the callbacks are
            // removed.
            handler.postDelayed(this, 1_000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ticket = ticket
        if (ticket != null && ticket.showCodeTime) handler.post(updateTimeRunnable)
    }

    override fun onResume() {
        super.onResume()
        val ticket = ticket
        // Only tickets with a hidden barcode are held in portrait; the same request is repeated in
        // onViewCreated.
        if (ticket != null && ticket.hideBarcode) activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val ticket = ticket
        if (ticket == null) {
            requireActivity().finish()
            return
        }

        // Clears any pending post first so only one clock loop runs, even if onCreate already
        // started one.
        handler.removeCallbacks(updateTimeRunnable)
        if (ticket.showCodeTime) handler.post(updateTimeRunnable)

        if (ticket.hideBarcode) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
            binding.dashedSeparatorView?.visibility = View.GONE
            binding.barcodeContainer?.visibility = View.GONE
        } else {
            binding.dashedSeparatorView?.visibility = View.VISIBLE
            binding.barcodeContainer?.visibility = View.VISIBLE
        }

        // Hint color is the subtitle text color made more transparent
        val context = view.context
        val textColor = StyleUtil.getColorFromStyle(context, com.briterio.base.R.style.ticket_detail_subtitle, android.R.attr.textColor, Color.BLACK)
        // Lowers the alpha byte by 0x60. Opaque colors are negative Ints, so they take the else
        // branch: black 0xFF000000 plus 0xA0000000 is 0x19F000000, which toInt() cuts to
        // 0x9F000000.
        val hintColor = if (textColor > 0xFFFFFF) textColor - 0x60000000 else (textColor + 0xA0000000).toInt()
        binding.editDescription?.setHintTextColor(hintColor)
        // Wraps the existing hint text in italics.
        binding.editDescription?.hint = Html.fromHtml("<i>${binding.editDescription?.hint}</i>")

        val inflater = LayoutInflater.from(view.context)
        ticket.customDataDetail?.items?.forEach {
            addItem(inflater, it.title, it.value, it.link)
        }

        binding.imgBanner?.let { imageView ->
            val provider = DataProviders.from(view.context)[TicketTypesDataProvider::class.java]
            val ticketType = ticket.identifier?.let { provider.getTicketType(it) }
            val picasso = Picasso.get()
            // Drops any earlier load aimed at this view before starting a new one.
            picasso.cancelRequest(imageView)
            if (!ticketType?.detailImage.isNullOrEmpty()) {
                ticketType?.detailImage?.getUrl(ScreenUtils.getWidthPx(view.context))?.let { url ->
                    picasso.load(url).apply {
                        // Keeps the current image as the placeholder so the banner does not go
                        // blank while the new one loads.
                        imageView.drawable?.let {
                            placeholder(it)
                        }
                    }.into(imageView)
                }
            }
        }

        // generateBarcode sizes the code from imgBarcode.width, which is zero until the view is
        // laid out.
        binding.imgBarcode.afterLayout {
            generateBarcode(ticket)
        }

        if (ticket.showCustomDescription) {
            binding.editDescription?.setText(ticket.customDescription)
            binding.editDescription?.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    binding.editDescription?.let { hideKeyboard(it) }
                    binding.editDescription?.isCursorVisible = false
                    binding.imgBarcode.requestFocus()

                    // Saves only on the Done action; returning true consumes it, and any other
                    // action falls through with false.
                    ticket.customDescription = "${binding.editDescription?.text}"
                    ticketDataProvider.store(ticket)
                    true
                } else {
                    false
                }
            }
        } else {
            binding.editDescription?.visibility = View.GONE
            binding.txtDescriptionTitle?.visibility = View.GONE
        }

    }

    private fun generateBarcode(ticket: Ticket) {
        val padding = ScreenUtils.dp2px(requireContext(), 16f).toInt()
        val multiFormatWriter = MultiFormatWriter()
        // QR codes are square at two thirds of the view width; other formats use the full width
        // and a third of it as height. A 900 px view gives 600×600 for QR, 900×300 otherwise.
        val width = if (ticket.type == TicketType.QR_CODE) (binding.imgBarcode.width / 1.5).toInt() else binding.imgBarcode.width
        val height = if (ticket.type == TicketType.QR_CODE) (binding.imgBarcode.width / 1.5).toInt() else binding.imgBarcode.width / 3

        if (ticket.showCodeAnimation) binding.animatedLineBorder.visibility = View.VISIBLE

        if (ticket.type == TicketType.QR_CODE) {
            // QR codes hide the text but keep its space, since the view is INVISIBLE, not GONE.
            binding.txtBarcode.visibility = View.INVISIBLE
            binding.animatedLineBorder.layoutParams?.width = width
        } else {
            binding.txtBarcode.text = ticket.code
            binding.txtBarcode.visibility = View.VISIBLE
            binding.imgBarcode.setMargin(padding, padding, padding, 0)
            binding.imgBarcode.setPadding(0, padding, 0, padding)
            // Narrows the animated border by the image's left and right margins so it lines up
            // with the drawn barcode.
            binding.animatedLineBorder.layoutParams?.width = width - (padding * 2)
        }

        val hints: MutableMap<EncodeHintType, Any> = EnumMap(EncodeHintType::class.java)
        // Asks ZXing for a one-module quiet zone around the code.
        hints[EncodeHintType.MARGIN] = 1
        try {
            val bitMatrix = multiFormatWriter.encode(
                ticket.code,
                ticket.type!!.asBarcodeFormat(),
                width,
                height,
                hints
            )
            val barcodeEncoder = BarcodeEncoder()
            val bitmap = barcodeEncoder.createBitmap(bitMatrix)
            binding.imgBarcode.setImageBitmap(bitmap)
        } catch (e: Exception) {
            // On an encoding failure the exception is logged and the image view keeps whatever it
            // already showed.
            ServiceProvider.get(CrashLoggingService::class.java).logException(e)
        }
    }

    private fun addItem(inflater: LayoutInflater, title: String?, subTitle: String?, link: ItemLink? = null) {
        val view = inflater.inflate(R.layout.ticketscanner_detail_li_info, binding.infoContainer, false)
        val itemBinding = TicketscannerDetailLiInfoBinding.bind(view)
        // Rows with a link show their value in the link text view; all other rows use the plain
        // subtitle view.
        val textView = if (link != null) itemBinding.txtInfoLink else itemBinding.txtInfoSubtitle
        itemBinding.txtInfoTitle.text = title
        textView.text = subTitle
        textView.visibility = View.VISIBLE
        view.onClick {
            // Tapping a row with no link does nothing.
            link?.executeAction(it.context)
        }
        binding.infoContainer?.addView(view)
    }

    override fun onPause() {
        super.onPause()

        // Stores only when the description field is shown and its text differs from the saved
        // value, with a null saved value compared as empty.
        if (binding.editDescription?.visibility == View.VISIBLE && binding.editDescription?.text?.toString() != (ticket?.customDescription ?: "")) {
            ticket?.customDescription = binding.editDescription?.text?.toString()
            ticket?.let {
                ticketDataProvider.store(it)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Stops the clock loop so it no longer writes to the destroyed view's binding.
        handler.removeCallbacks(updateTimeRunnable)
    }
}
