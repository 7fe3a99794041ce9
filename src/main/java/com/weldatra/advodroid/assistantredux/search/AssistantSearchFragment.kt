/*
 * Shows the assistant's search conversation: a message list, a search bar with command
 * autocomplete, and up to three example commands. Arguments packed by newInstance are read in
 * onViewCreated and handed to the view model, sometimes only after the cache reports that
 * assistant actions are available. Button actions arrive from EventBus command events,
 * autocomplete picks, example rows and the explore screen's result, and all of them end in
 * executeButtonAction. That method either sends a request through the view model or navigates
 * away. onCreate must set up the view models and the result launcher before onViewCreated uses
 * them, and the EventBus registration made in onViewCreated is undone in onDestroyView.
 */
package com.weldatra.advodroid.assistantredux.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldatra.advodroid.R
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.analytics.BehaviorAnalytics
import com.weldatra.advodroid.analytics.tracking.AssistantAnalytics
import com.weldatra.advodroid.api.model.ApiButtonModel
import com.weldatra.advodroid.assistant.AssistantExploreActivity
import com.weldatra.advodroid.assistant.AssistantSearchView
import com.weldatra.advodroid.assistant.IActionNavigator
import com.weldatra.advodroid.assistantredux.AssistantTypesRedux
import com.weldatra.advodroid.assistantredux.bot.AssistantBotViewModel
import com.weldatra.advodroid.assistantredux.models.ButtonItemModel
import com.weldatra.advodroid.cache.CacheManager
import com.weldatra.advodroid.customviews.SCMultiStateView
import com.weldatra.advodroid.databinding.AssistantSearchFragmentViewModel
import com.weldatra.advodroid.databinding.CommandSearchExamplesBinding
import com.weldatra.advodroid.events.AssistantEvent
import com.weldatra.advodroid.events.KeyboardVisibilityEvent
import com.weldatra.advodroid.fragment.OnFragmentInteractionInterface
import com.weldatra.advodroid.imageloading.GlideLoader
import com.weldatra.advodroid.util.network.JsonUtil
import com.weldatra.advodroid.util.ui.UIUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Hilt injects cacheManager through the generated base class. The view models and launcher are set
 * in onCreate and the binding in onCreateView, so code from onViewCreated onward can use all of
 * them.
 */
@AndroidEntryPoint
class AssistantSearchFragment : Hilt_AssistantSearchFragment(), OnFragmentInteractionInterface {
    /**
     * Created in setUpRecyclerView. The data observer registered there reads its item count to
     * scroll to the newest row.
     */
    private var searchAdapter: AssistantSearchAdapter? = null
    /**
     * Reassigned on each results emission that builds an adapter. The item click listener reads it
     * by position, so clicks resolve against the most recently built adapter.
     */
    private lateinit var commandsAdapter: AutoCompleteCommandsAdapter
    private var binding: AssistantSearchFragmentViewModel? = null
    /**
     * Read from the arguments. While true, the message observer does not switch to the content
     * state and the keyboard listener is skipped. It is reset to false after the argument query
     * runs once as a command, so later emissions do not run it again.
     */
    private var serviceCommand = false
    /**
     * Set once loadAllCommands has been asked for, so a later emission, even an empty one, builds
     * the adapter instead of requesting again. Example: empty first emission, then load requested
     * and flag true; a second empty emission installs an empty adapter. Reset in onDestroyView.
     */
    private var commandsRequested = false
    /**
     * When true, the search view gets no send listener and no prompt styling, and the message list
     * starts at the top instead of stacking from the bottom.
     */
    private var searchBarHidden = false

    @Inject
    lateinit var cacheManager: CacheManager

    private lateinit var viewModel: AssistantSearchViewModel
    private lateinit var botViewModel: AssistantBotViewModel
    /**
     * Registered in onCreate and unregistered in onDestroy; launch(null) opens the explore screen.
     */
    private var launcher: ActivityResultLauncher<String?>? = null

    companion object {

        /**
         * The bundle keys written here must match the reads in onViewCreated and applyArguments.
         */
        @JvmStatic
        fun newInstance(
            query: String?,
            searchContext: String?,
            endpoint: String?,
            apiVerb: String?,
            payload: String?,
            serviceCommand: Boolean,
            hideSearchBar: Boolean
        ): AssistantSearchFragment {
            val fragment = AssistantSearchFragment()
            val bundle = Bundle()
            bundle.putString("search_context", searchContext)
            bundle.putString("endpoint", endpoint)
            bundle.putSerializable("query_text", query)
            bundle.putString("api_verb", apiVerb)
            bundle.putString("payload", payload)
            bundle.putBoolean("service_command", serviceCommand)
            bundle.putBoolean("hide_search_bar", hideSearchBar)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Only ASSISTANT_COMMAND events with non-null data are acted on; everything else is ignored.
     * Events arrive only between registration in onViewCreated and unregistration in
     * onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AssistantEvent<ButtonItemModel>) {
        if (event.eventType == AssistantEvent.EventType.ASSISTANT_COMMAND) {
            val buttonItemModel = event.data
            if (buttonItemModel != null) {
                executeButtonAction(buttonItemModel.apiModel)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(keyboardEvent: KeyboardVisibilityEvent) {
        binding?.searchView?.onKeyboardVisibilityChanged(keyboardEvent)
    }

    /**
     * Binds the message list and view model into the layout first, then sets up the bar. Runs
     * after the argument flags are read, because it depends on searchBarHidden and serviceCommand.
     */
    private fun setUpSearchView() {
        binding?.apply {
            setMessageList(viewModel.messageList)
            setSearchViewModel(viewModel)

            if (!searchBarHidden) {
                searchView.visibility = View.VISIBLE
                // The send button without a query opens the full command list, while a typed query
                // goes to the view model and closes the keyboard.
                searchView.onSendListener = (object : AssistantSearchView.OnSendListener {
                    override fun onSend() {
                        openAllCommands()
                    }

                    override fun onQuerySent(query: String) {
                        viewModel.searchUsingMessage(query)
                        UIUtil.hideKeyboard(requireActivity())
                    }
                })
            }

            if (!serviceCommand) {
                // Runs only on the first state change, because it removes itself. The keyboard
                // opens only when no endpoint argument was given, meaning no preset request is
                // being loaded.
                multiStateView.setStateChangedListener { // show the keyboard once the view state changes
                    val endpoint = arguments?.getString("endpoint")
                    if (StringUtils.isEmpty(endpoint)) {
                        searchView.queryView?.let { UIUtil.showKeyboard(activity, it) }
                    }
                    multiStateView.clearStateChangedListener()
                }
            }

            // A query of exactly "search" gets the search title. Any other value, including null,
            // gets the assistant toolbar title, the back arrow and, with a visible bar, the card
            // colour and the command prompt hint.
            if (StringUtils.isNotBlank(viewModel.query)
                && StringUtils.equals(viewModel.query, "search")
            ) {
                setTitle(getString(R.string.search))
            } else {
                toolbarTitle.text = getString(R.string.tab_assistant)
                ivBackNavigation.visibility = View.VISIBLE

                if (!searchBarHidden) {
                    searchView.apply {
                        searchRootView?.setCardBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.default_bg_color)
                        )
                        queryView?.setHint(StateManager.getAssistantCommandPromptLabel())
                    }
                }
            }
        }
    }

    /**
     * Request actions with a non-blank endpoint are sent through performSearchRequest, with the
     * button text as the label; a request whose endpoint is null or blank does nothing. Every
     * other action is marked on the view model and then passed to IActionNavigator.
     */
    private fun executeButtonAction(apiModel: ApiButtonModel) {
        val action = apiModel.getAction()
        val buttonText = apiModel.getButtonText()
        if (action.isRequest()) {

            action.request?.apply {
                if (!this.endpoint.isNullOrBlank()) {
                    viewModel.performSearchRequest(
                        buttonText,
                        this.endpoint!!,
                        this.method,
                        this.payload
                    )
                }
            }

        } else { // execute regular command
            viewModel.setProcessing(buttonText, false)
            IActionNavigator.navigate(requireContext(), action, buttonText)
        }
    }

    /**
     * Reads the same keys newInstance wrote. It runs either immediately from onViewCreated or once
     * the cached assistant actions become available.
     */
    private fun applyArguments() {
        arguments?.run {
            viewModel.startSearch(
                this.getString("search_context"),
                this.getString("query_text"),
                this.getString("endpoint"),
                this.getString("api_verb"),
                this.getString("payload"),
                this.getBoolean("service_command", false)
            )
        }
    }

    /**
     * The contract ignores its input, so null is enough here.
     */
    private fun openAllCommands() {
        launcher?.launch(null)
        BehaviorAnalytics.track("ADV:AssistantSearch:AllCommands:tap")
    }

    /**
     * Both view models are scoped to this fragment. The launcher is registered here because the
     * Activity Result API requires registration while the fragment is being created and throws if
     * it happens later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(AssistantSearchViewModel::class.java)
        botViewModel = ViewModelProvider(this).get(AssistantBotViewModel::class.java)

        launcher = registerForActivityResult(
            object : ActivityResultContract<String?, String?>() {
                override fun createIntent(context: Context, input: String?): Intent {
                    return AssistantExploreActivity.createIntent(activity, null)
                }

                // Only a RESULT_OK result that carries the service_command extra yields a value;
                // anything else is null, which the callback skips.
                override fun parseResult(resultCode: Int, intent: Intent?): String? {
                    return if (resultCode == Activity.RESULT_OK && intent != null && intent.hasExtra("service_command")) {
                        intent.getStringExtra("service_command")!!
                    } else null
                }
            },
            ActivityResultCallback<String?> { result: String? ->
                if (StringUtils.isNotBlank(result)) {
                    // The extra holds an ApiButtonModel as JSON. If parsing gives null, nothing is
                    // executed.
                    val buttonModel = JsonUtil.fromJson(result, ApiButtonModel::class.java, null)
                    if (buttonModel != null) {
                        executeButtonAction(buttonModel)
                    }
                }
            }
        )
    }

    /**
     * Null until onCreateView has inflated the binding.
     */
    override fun getToolbar(): Toolbar? {
        return binding?.toolbar
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        this.binding = DataBindingUtil.inflate(
            inflater, R.layout.assistant_search_fragment, container, false
        )
        return this.binding?.root
    }

    private fun setUpRecyclerView() {
        searchAdapter = AssistantSearchAdapter(viewModel, botViewModel)
        // After any insertion, scrolls to the last row. Example: 5 rows inserted into an empty
        // list gives itemCount 5, so it scrolls to position 4.
        searchAdapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                val size = searchAdapter?.itemCount ?: 0

                if (size > 0) {
                    binding?.recyclerView?.smoothScrollToPosition(size - 1)
                }
            }
        })
        val layoutManager = LinearLayoutManager(requireContext())
        // With a visible search bar, rows fill from the bottom like a chat; with the bar hidden
        // they start at the top.
        layoutManager.stackFromEnd = !searchBarHidden
        layoutManager.reverseLayout = false
        binding?.recyclerView?.apply {
            this.layoutManager = layoutManager
            adapter = searchAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Starting a drag closes the keyboard so it does not cover the messages.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        UIUtil.hideKeyboard(activity)
                    }
                }
            })
        }
    }


    override fun onDestroy() {
        launcher?.unregister()
        super.onDestroy()
    }

    /**
     * Matches the registration made in onViewCreated. It also clears the example view and resets
     * commandsRequested, so a recreated view requests commands again.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        UIUtil.hideKeyboard(requireActivity())

        binding?.searchView?.apply {
            exampleView = null
            commandsRequested = false
        }
        super.onDestroyView()
    }

    override fun onPause() {
        UIUtil.hideKeyboard(activity)
        super.onPause()
    }

    /**
     * The flags are read before any setup, because setUpSearchView and the observers below depend
     * on serviceCommand and searchBarHidden.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.run {
            val bootstrapAction = this.getString("search_context")
            serviceCommand = this.getBoolean("service_command", false)
            searchBarHidden = this.getBoolean("hide_search_bar", false)

            val query: String? = this.getString("query_text")
            // Example commands are shown only when no initial query was passed.
            val queryNotEmpty = !query.isNullOrBlank()

            // For the "search" context with no cached search-history endpoint yet, applyArguments
            // waits until assistantActionsLiveData reports true. removeObservers then stops every
            // observer this view owns on that LiveData, so the search starts once.
            if (StringUtils.equals(bootstrapAction, "search")
                && StringUtils.isEmpty(
                    cacheManager.assistantDataCacheManager
                        .getEndpoint(
                            AssistantTypesRedux.BootstrapActionTypesEnum.SEARCH_HISTORY
                                .value
                        )
                )
            ) {
                // wait until the assistant actions are available
                val liveData: LiveData<Boolean> =
                    cacheManager.assistantActionsLiveData
                liveData.observe(viewLifecycleOwner) { dataAvailable: Boolean ->
                    if (dataAvailable) {
                        applyArguments()
                        cacheManager.assistantActionsLiveData
                            .removeObservers(viewLifecycleOwner)
                    }
                }
            } else {
                applyArguments()
            }

            // These run whether or not applyArguments was deferred, so the list and bar exist
            // before any messages arrive.
            setUpSearchView()
            setUpRecyclerView()

            // setup search messages
            viewModel.messages.observe(viewLifecycleOwner, { pagedList ->
                if (!serviceCommand) {
                    // In service-command mode the content state is set by the commands observer
                    // instead, once commands are available.
                    binding?.multiStateView?.viewState = SCMultiStateView.VIEW_STATE_CONTENT
                }
                searchAdapter?.submitList(pagedList)
            })


            //setup search commands
            if (StringUtils.isNotBlank(viewModel.query)
                && StringUtils.equals(
                    viewModel.query,
                    "assistant"
                )
                || serviceCommand
            ) {

                // assistant command
                viewModel.results?.observe(viewLifecycleOwner, { commands ->


                    if (commands != null && commands.isNotEmpty() || commandsRequested) {

                        commandsAdapter = AutoCompleteCommandsAdapter(activity, commands)
                        binding?.searchView?.queryView?.apply {
                            setAdapter(commandsAdapter)
                            // Clears the typed text, runs the picked command, records the tap with
                            // its position, then closes the keyboard for the tapped view.
                            onItemClickListener = AdapterView.OnItemClickListener { _, itemView, position, _ ->
                                setText("")
                                executeButtonAction(commandsAdapter.items[position].apiModel)
                                AssistantAnalytics.trackButtonTap(
                                    commandsAdapter.items[position].apiModel,
                                    position,
                                    "ADV:AssistantSearch:Type:tap"
                                )
                                itemView?.let { UIUtil.hideKeyboardForView(it) }
                            }
                        }

                        if (commands != null && commands.isNotEmpty()) {
                            if (!queryNotEmpty) {
                                showCommandExamples(commands)
                            }
                            binding?.multiStateView?.viewState = SCMultiStateView.VIEW_STATE_CONTENT

                            // The argument query runs as a command only once non-empty commands
                            // exist. Resetting the flag stops repeats and lets the message
                            // observer switch states afterwards.
                            if (serviceCommand) {
                                // submit the query passed in the arguments
                                val queryText: String? = arguments?.getString("query_text", "")
                                queryText?.let { viewModel.executeCommand(it, activity) }
                                serviceCommand = false
                            }
                        }
                    } else {
                        // If the list-all-commands endpoint is not cached yet, loading waits for
                        // the assistant actions; otherwise it starts now. Either way
                        // commandsRequested is set, so the request is not issued twice.
                        val listAllCommands = cacheManager.assistantDataCacheManager.getEndpoint(
                            AssistantTypesRedux.BootstrapActionTypesEnum.LIST_ALL_COMMANDS
                                .value
                        )

                        if (StringUtils.isEmpty(listAllCommands)) {
                            val liveData: LiveData<Boolean> =
                                cacheManager.assistantActionsLiveData
                            liveData.observe(viewLifecycleOwner) { dataAvailable: Boolean ->
                                if (dataAvailable) {
                                    viewModel.loadAllCommands()
                                    cacheManager.assistantActionsLiveData
                                        .removeObservers(viewLifecycleOwner)
                                }
                            }
                        } else {
                            viewModel.loadAllCommands()
                        }

                        commandsRequested = true
                    }
                })

                // Registration happens in both branches, so command events are handled whatever
                // mode the screen is in.
                EventBus.getDefault().register(this@AssistantSearchFragment)
            } else {
                EventBus.getDefault().register(this@AssistantSearchFragment)
            }
        }
            ?: run {
                // Without arguments no search starts, and the view goes straight to the error state.
                binding?.multiStateView?.viewState = SCMultiStateView.VIEW_STATE_ERROR
            }
    }


    /**
     * Turns up to the first three commands into tappable rows, then adds a "view more" row.
     * Example: 2 commands give 2 rows plus more; 5 commands give 3 rows plus more.
     */
    private fun showCommandExamples(commands: List<ButtonItemModel?>) {
        val examplesBinding = CommandSearchExamplesBinding.inflate(layoutInflater)

        for (index in 0..2) {
            if (index < commands.size) {
                // Captured for the click listener, so each row runs the command it was built from.
                val apiModel = commands[index]?.apiModel

                val view = layoutInflater
                    .inflate(
                        R.layout.command_examples_item_view, examplesBinding.examplesContainer, false
                    ) as LinearLayout

                val text = view.findViewById<TextView>(R.id.examples_item_text)
                val image = view.findViewById<ImageView>(R.id.examples_item_image)

                // The row icon is the button's image URL, loaded through GlideLoader.
                GlideLoader.loadUrl(requireContext(), commands[index]!!.apiModel.getButtonImageUrl())
                    .into(image)

                text.text = commands[index]!!.title
                view.setOnClickListener { v: View? ->
                    UIUtil.hideKeyboard(requireActivity())

                    executeButtonAction(apiModel!!)
                    AssistantAnalytics.trackButtonTap(
                        apiModel,
                        index,
                        "ADV:AssistantSearch:Example:tap"
                    )
                }
                examplesBinding.examplesContainer.addView(view)
            }
        }

        // Reuses the example row layout with the image hidden, and opens the full command list
        // like the send button does.
        val moreButton = layoutInflater
            .inflate(
                R.layout.command_examples_item_view,
                examplesBinding.examplesContainer, false
            ) as LinearLayout
        val moreImage = moreButton.findViewById<ImageView>(R.id.examples_item_image)
        moreImage.visibility = View.GONE
        val moreText = moreButton.findViewById<TextView>(R.id.examples_item_text)
        moreText.text = getString(R.string.view_more)

        moreButton.setOnClickListener {
            BehaviorAnalytics.track("ADV:SearchResult:More:tap")
            UIUtil.hideKeyboard(requireActivity())
            openAllCommands()
        }

        examplesBinding.examplesContainer.addView(moreButton);
        // The search view takes the whole examples layout; onDestroyView clears it again.
        binding?.searchView?.exampleView = examplesBinding.root
    }

    /**
     * Writes to the separate search title view, not to the toolbar title.
     */
    private fun setTitle(title: String) {
        binding?.searchTitle?.text = title
    }
}
