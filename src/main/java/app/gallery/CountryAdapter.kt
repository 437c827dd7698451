/*
 * Lists a fixed set of thirteen languages, each with a flag drawable, a display name and a
 * language code, and marks the row whose code equals selectedCode. Each row click goes through a
 * CallbackDispatcher built with 9 and this adapter. The dispatcher is wrapped in an
 * ActionClickListener carrying 2 and the row's Country.
 */
package app.gallery

import actions.CallbackDispatcher
import actions.LanguageActionThunk
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.album.Country
import com.norteto.gallery.photo.R
import popup.ActionClickListener

class CountryAdapter(val listener: LanguageActionThunk)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val countries = ArrayList<Country>()
    /**
     * Empty by default, so no row is marked until a caller sets a code. Assigning a new value does
     * not redraw any rows by itself.
     */
    var selectedCode: String = ""

    init {
        countries.add(Country(R.drawable.im_flag_english, "English", "en"))
        countries.add(Country(R.drawable.im_flag_chinese, "Chinese", "zh"))
        countries.add(Country(R.drawable.im_flag_hindi, "Hindi", "hi"))
        countries.add(Country(R.drawable.im_flag_french, "French", "fr"))
        countries.add(Country(R.drawable.im_flag_spanish, "Spanish", "es"))
        countries.add(Country(R.drawable.im_flag_portuguese, "Portuguese", "pt"))
        countries.add(Country(R.drawable.im_flag_korean, "Korean", "ko"))
        countries.add(Country(R.drawable.im_flag_japanese, "Japanese", "ja"))
        countries.add(Country(R.drawable.im_flag_vietnam, "Vietnamese", "vi"))
        countries.add(Country(R.drawable.im_flag_russian, "Russian", "ru"))
        countries.add(Country(R.drawable.im_flag_turkish, "Turkish", "tr"))
        countries.add(Country(R.drawable.im_flag_filipino, "Filipino", "fil"))
        countries.add(Country(R.drawable.im_flag_thai, "Thailand", "th"))
    }

    override fun getItemCount() = countries.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val country = countries[position]
        // The code match is exact, so at most one row is marked, since all codes in the list
        // differ.
        val isSelected = selectedCode == countries[position].code
        // A new dispatcher is created on every bind rather than shared across rows.
        val adapterListener = CallbackDispatcher(
            9, this,
        )
        (holder as CountryHolder).run {
            flagName.text = country.name
            flagImage.setImageResource(country.flagRes)

            // INVISIBLE keeps the mark's space, so the row layout does not shift when the
            // selection moves.
            if (isSelected) selectedMark.visibility = View.VISIBLE
            else selectedMark.visibility = View.INVISIBLE

            root.setOnClickListener(ActionClickListener(adapterListener, 2, country))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_country, parent, false)
        return CountryHolder(view)
    }



}
