package com.briterio.advancedfilter.viewmodel
